/*
 * Binds CategoryList entries to assort_show_adapter rows: each row shows the entry's common name
 * and an image that Fresco loads from a URL made by joining the API base URL and the entry's image
 * path. The base adapter calls bindData for each row. bindData first stores that row's views in
 * fields and then calls loadHotGoodsImg, which reads the rubbishImg field. The image must
 * therefore be loaded right after the views are looked up, or it would land in another row.
 */
package com.projects.jjzgja.fragment.sort.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.projects.jjzgja.R;
import com.projects.jjzgja.api.APPApi;
import com.projects.jjzgja.bean.CategoryList;
import com.projects.jjzgja.fragment.sort.base.BaseViewHolder;

import java.util.List;

public class AssortShowAdapter extends SimpleAdapter<CategoryList> {

    /**
     * These hold the views of the most recently bound row and are overwritten on every bindData
     * call.
     */
    private SimpleDraweeView rubbishImg;
    private TextView rubbish_name;

    @Override
    public void bindData(BaseViewHolder holder, final CategoryList entity, int position) {
        rubbishImg =holder.findSimpleDraweeView(R.id.rubbishImg);
        rubbish_name=holder.findTextView(R.id.rubbish_name);
        rubbish_name.setText(entity.getCommon_name());
        loadHotGoodsImg(entity);
    }

    public void loadHotGoodsImg(CategoryList entity) {
        // The two strings are joined with nothing between them, so the base URL or the stored path
        // must supply any slash.
        Uri uri = Uri.parse(APPApi.getBaseUrl()+entity.getImg_url());
        ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            // Only calls super, so it adds nothing beyond the default listener.
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);

            }
        };

        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener);
        // Progressive rendering lets progressive JPEGs show at low quality while they are still
        // downloading.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();
        // Passing the view's current controller lets Fresco reuse it when the row is recycled
        // instead of building a fresh one.
        PipelineDraweeControllerBuilder newBuilder = builder.setImageRequest(
                imageRequest).setOldController(rubbishImg.getController());
        DraweeController controller = newBuilder.build();
        rubbishImg.setController(controller);
    }

    public AssortShowAdapter(Context context, List<CategoryList> goods) {
        super(context, goods, R.layout.assort_show_adapter);
    }
}

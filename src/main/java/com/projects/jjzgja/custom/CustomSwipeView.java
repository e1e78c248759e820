/*
 * Implements a collapsible profile header: a vertical drag over this layout shrinks or regrows the
 * rl_header view between its laid-out height and 70dp. The avatar and name label are resized and
 * moved in proportion to the drag. dispatchTouchEvent feeds each drag step to changeTheLayout,
 * which clamps the height through checkTheHeight, turns it into a 0-to-1 ratio and hands that
 * ratio to changeTheAlphaAndPostion. On release or cancel, setUpLayout picks collapse or expand
 * from the fling velocity or from whether the header is past halfway, and startToTop animates
 * every view to that end. The limits used by all of these stay zero until init runs after the
 * first layout pass.
 */
package com.projects.jjzgja.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.projects.jjzgja.R;
import com.projects.jjzgja.utils.CommonUtil;

public class CustomSwipeView extends RelativeLayout {
    /**
     * TOP marks the fully collapsed header and BOTTOM the fully expanded one; currentState starts
     * expanded and is changed only by startToTop.
     */
    public static int TOP = 0;
    public static int BOTTOM = 1;
    public int currentState = BOTTOM;
    //header区域的初始高度
    private int mOrignHight;
    //折叠后的header高度
    private int mMinHight;
    private static final String TAG = "CustomSwipeView";
    //上滑最大可以达到的距离
    private int mNeedDistance;

    private TextView headUser;

    public ImageView ivHeader;
    private RelativeLayout rlHeader;
    //当前移动的总距离，0表示header完全展开
    private int mCurrentDistance = 0;
    /**
     * The avatar's start position and the distance it travels; start minus distance gives the 25dp
     * left and 20dp top it reaches when collapsed.
     */
    private int mPhotoLeft;
    private int mPhotoTop;
    private int mPhotoNeedMoveDistanceX;
    private int mPhotoNeedMoveDistanceY;
    private int mPhotoOriginWidth;
    private int mPhotoOriginHeight;
    /**
     * The label's start position and the distance it travels; start minus distance gives 60dp left
     * and 30dp top when collapsed.
     */
    private int mTextLeft;
    private int mTextTop;
    private int mTextNeedMoveDistanceX;
    private int mTextNeedMoveDistanceY;
    /**
     * Fraction of mNeedDistance that is currently collapsed: 0 when open, 1 at mMinHight. It stays
     * in range because the height is clamped before it is computed.
     */
    private float mRate;
    private int tempY;

    /**
     * Obtained on the first tracked event of a gesture, then recycled and nulled in setUpLayout,
     * so each gesture measures velocity from fresh samples.
     */
    private VelocityTracker mVelocityTracker;
    private NestedScrollView nestedScrollView;

    public CustomSwipeView(Context context) {
        super(context);
    }

    public CustomSwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwipeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomSwipeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Sizes and centres the avatar and name label in code, then defers init until the header has
     * been laid out.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //在xml中获取headview的对象引用
        rlHeader = findViewById(R.id.rl_header);
        //必须使用addOnGlobalLayoutListener来确保能够取到正确的数值
        rlHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                init();
                //确保这个监听只被调用一次，从而可以使用getHeight和getWidth，否则都默认是0
                rlHeader.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        nestedScrollView = findViewById(R.id.nestedScrollView);
        ivHeader = findViewById(R.id.ivHeader);
        ivHeader.setImageDrawable(getResources().getDrawable(R.drawable.icon_def_head_user));
        ivHeader.setScaleType(ImageView.ScaleType.FIT_XY);
        // Centres the 70dp avatar at half the screen width minus half its size. init, run later
        // from the layout listener, reads these params as the avatar's starting size and margins.
        RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) ivHeader.getLayoutParams();
        ivParams.height = CommonUtil.dip2px(getContext(), 70) ;
        ivParams.width = CommonUtil.dip2px(getContext(), 70);
        ivParams.leftMargin = CommonUtil.getScreenWidth(getContext()) / 2 - CommonUtil.dip2px(getContext(), 35);
        ivParams.topMargin = CommonUtil.dip2px(getContext(), 35) ;
        ivHeader.setLayoutParams(ivParams);
        this.headUser = findViewById(R.id.head_user_load);
        // The 60dp label is centred the same way, using half its width. Its margins here become
        // mTextLeft and mTextTop in init.
        RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) headUser.getLayoutParams();
        llParams.height = CommonUtil.dip2px(getContext(), 20);
        llParams.width = CommonUtil.dip2px(getContext(), 60);
        llParams.leftMargin = CommonUtil.getScreenWidth(getContext()) / 2 - CommonUtil.dip2px(getContext(), 30);
        llParams.topMargin = CommonUtil.dip2px(getContext(), 110);
        headUser.setLayoutParams(llParams);
    }

    /**
     * Fills this view's limits from its own header once it is laid out.
     */
    private void init() {
        //获取header区域的初始高度
        mOrignHight = rlHeader.getLayoutParams().height;
        // mOrignHight is the header's declared layout height rather than its measured one, so the
        // header needs a fixed pixel height. For example, 600px with a 210px minimum gives a drag
        // range of 390.
        mMinHight = CommonUtil.dip2px(getContext(), 70);
        //获取上滑可达到的最大距离
        mNeedDistance = mOrignHight - mMinHight;
        //获取图片的原始宽高
        ViewGroup.LayoutParams photoParams = ivHeader.getLayoutParams();
        mPhotoOriginHeight = photoParams.height;
        mPhotoOriginWidth = photoParams.width;
        //图片的左边位置（按dp换算，不同机子dpi不一样）
        mPhotoLeft = CommonUtil.getScreenWidth(getContext()) / 2 - CommonUtil.dip2px(getContext(), 35);
        //图片的上边位置
        mPhotoTop = rlHeader.getHeight() / 2 - CommonUtil.dip2px(getContext(), 60);
        //图片在水平方向需要移动的距离
        mPhotoNeedMoveDistanceX = mPhotoLeft - CommonUtil.dip2px(getContext(), 25);
        //图片在垂直方向需要移动的距离
        mPhotoNeedMoveDistanceY = mPhotoTop - CommonUtil.dip2px(getContext(), 20);
        //获取文字的位置相关数据
        RelativeLayout.LayoutParams tvNameParams = (RelativeLayout.LayoutParams) headUser.getLayoutParams();
        // Read after onFinishInflate has set them, so the label starts from its centred position.
        mTextLeft = tvNameParams.leftMargin;
        mTextTop = tvNameParams.topMargin;
        mTextNeedMoveDistanceX = mTextLeft - CommonUtil.dip2px(getContext(), 60);
        mTextNeedMoveDistanceY = mTextTop - CommonUtil.dip2px(getContext(), 30);
    }

    /**
     * Last finger y used for drag deltas. A move handed to the children at either limit leaves it
     * unchanged, so the next delta there is measured from the last point where the header moved.
     */
    private int mLastY = 0;

    /**
     * Handling the drag here, before the children see the event, lets the header take moves that a
     * child such as the scroll view would otherwise consume.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean value;
        // Collapsed with content not at its top: every event goes straight to the children and the
        // velocity tracker is not fed, so the header only reopens once the content is back at its
        // top. The last y still follows the finger, so that reopening starts from where it is.
        if (currentState == TOP && nestedScrollView.canScrollVertically(-1)) { // 已折叠且NestedScrollView还能向上滚动，则不处理
            mLastY = (int) ev.getY();
            return super.dispatchTouchEvent(ev);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        // Every event that gets past the check above, including the final up, is sampled for the
        // release velocity.
        mVelocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = (int) ev.getY();
                Log.d(TAG, "dispatchTouchEvent: ACTION_DOWN");
                // The children's result is returned. If none of them takes the down, standard
                // dispatch sends this view no further events of that gesture.
                value = super.dispatchTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                int currentY = (int) ev.getY();
                // Positive when the finger moves up, which collapses the header: moving from y 500
                // to y 470 gives 30 and shrinks the header by 30px.
                int offsetY = mLastY - currentY;
                Log.d(TAG, "dispatchTouchEvent: ACTION_MOVE");
                // A move that resizes the header is not sent to the children, so the content does
                // not scroll while the header changes.
                value = false;
                // Fully collapsed and pushing up, or fully open and pulling down: the header
                // cannot change, so the move goes to the children instead.
                if (mCurrentDistance >= mNeedDistance && offsetY > 0) {
                    value = super.dispatchTouchEvent(ev);
                    break;
                }
                if (mCurrentDistance <= 0 && offsetY < 0) {
                    value = super.dispatchTouchEvent(ev);
                    break;
                }
                // Any other move resizes the header. mLastY advances only here, so each step
                // applies just the new distance.
                changeTheLayout(offsetY);
                mLastY = currentY;
                break;
            // A cancelled gesture ends like a release: the header snaps and the children get the
            // cancel.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Clamping first means the snap animation always starts inside the allowed range.
                checkTheHeight();
                setUpLayout(ev);
                Log.d(TAG, "dispatchTouchEvent: ACTION_UP");
                value = super.dispatchTouchEvent(ev);
                break;
            // Other actions, such as extra pointers going down, are neither handled here nor
            // passed to the children.
            default:
                value = false;
        }
        return value;
    }

    /**
     * Only logs the action and keeps the default interception; dispatchTouchEvent already decides
     * which events reach the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "onInterceptTouchEvent: ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d(TAG, "onInterceptTouchEvent: ACTION_MOVE");
                break;
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "onInterceptTouchEvent: ACTION_UP");
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 位移相应的距离
     *
     * @param offsetY 滑动的距离
     */
    private void changeTheLayout(int offsetY) {
        ViewGroup.LayoutParams params = rlHeader.getLayoutParams();
        // Subtracting the offset shrinks the header on an upward drag and grows it on a downward
        // one.
        params.height -= offsetY;
        rlHeader.setLayoutParams(params);
        // Clamping before mCurrentDistance is derived keeps it within 0 to mNeedDistance. With a
        // 600px header and a 210px minimum, a 39px upward step from open gives a distance of 39
        // and a rate of 0.1.
        checkTheHeight();
        rlHeader.requestLayout();
        mCurrentDistance = mOrignHight - rlHeader.getLayoutParams().height;
        mRate = (float) ((double) mCurrentDistance / mNeedDistance);
        changeTheAlphaAndPostion(mRate);
    }

    /**
     * 根据滑动的比例，对文字位置，图片位置和大小进行操作
     *
     * @param rate 已移动距离占最大距离的比例
     */
    private void changeTheAlphaAndPostion(double rate) {
        //设置图片的相关参数
        RelativeLayout.LayoutParams photoParams = (RelativeLayout.LayoutParams) ivHeader.getLayoutParams();
        // Width and height both start from mPhotoOriginWidth and shrink linearly toward 40dp, so
        // the avatar stays square. With a 210px original and 40dp being 120px, rate 0.5 gives 210
        // - 90 * 0.5 = 165.
        photoParams.width = (int) (mPhotoOriginWidth - (mPhotoOriginWidth - CommonUtil.dip2px(getContext(), 40)) * rate);
        photoParams.height = (int) (mPhotoOriginWidth - (mPhotoOriginWidth - CommonUtil.dip2px(getContext(), 40)) * rate);
        // Margins move linearly from the start point; at rate 1 they reach the 25dp left and 20dp
        // top that init aimed for.
        photoParams.leftMargin = (int) (mPhotoLeft - rate * mPhotoNeedMoveDistanceX);
        photoParams.topMargin = (int) (mPhotoTop - rate * mPhotoNeedMoveDistanceY);
        Log.d(TAG, "photoParams.leftMargin" + photoParams.leftMargin);
        Log.d(TAG, " photoParams.topMargin" + photoParams.topMargin);
        ivHeader.setLayoutParams(photoParams);
        //设置用户名的相关参数
        RelativeLayout.LayoutParams tvNameParams = (RelativeLayout.LayoutParams) headUser.getLayoutParams();
        // Only the label's margins change, reaching 60dp left and 30dp top at rate 1; its size
        // stays fixed.
        tvNameParams.leftMargin = (int) (mTextLeft - rate * mTextNeedMoveDistanceX);
        tvNameParams.topMargin = (int) (mTextTop - rate * mTextNeedMoveDistanceY);
        Log.d(TAG, "textParams.leftMargin" + tvNameParams.leftMargin);
        Log.d(TAG, " textParams.topMargin" + tvNameParams.topMargin);
        headUser.setLayoutParams(tvNameParams);
    }

    /**
     * 检查当前header的高度是否合理，是否可以继续上滑，或者下拉
     */
    private void checkTheHeight() {
        //判断当前header的高度
        ViewGroup.LayoutParams params = rlHeader.getLayoutParams();
        // Clamps the declared height into the range from mMinHight to mOrignHight. A height
        // already in range is left untouched and no new layout is requested.
        if (params.height < mMinHight) {
            params.height = mMinHight;
            rlHeader.setLayoutParams(params);
            rlHeader.requestLayout();
        }
        if (params.height > mOrignHight) {
            params.height = mOrignHight;
            rlHeader.setLayoutParams(params);
            rlHeader.requestLayout();
        }
    }

    /**
     * 以动画折叠（rate为1）或展开（rate为0）header
     */
    private void startToTop(final float rate, int height) {
        // State and distance are set to their end values at once, before the animation runs, so a
        // touch arriving mid-animation already sees the target state.
        if (rate == 1f) {
            mCurrentDistance = mNeedDistance;
            currentState = TOP;
        } else {
            mCurrentDistance = 0;
            currentState = BOTTOM;
        }

        final ViewGroup.LayoutParams rlParams = rlHeader.getLayoutParams();
        // The height animates over 200ms from wherever the drag left it to the given target.
        // Callers pair rate 1 with mMinHight and rate 0 with mOrignHight, so the header's end
        // matches the other views' ends.
        ValueAnimator animator = ValueAnimator.ofFloat(rlParams.height, height).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float h = (float) animation.getAnimatedValue();
                rlParams.height = (int) h;
                rlHeader.setLayoutParams(rlParams);
            }
        });
        animator.start();

        // Each avatar animator writes one field of the same shared params object, so the margins
        // and size move together without undoing each other.
        final RelativeLayout.LayoutParams photoParams = (RelativeLayout.LayoutParams) ivHeader.getLayoutParams();
        // End values use the same formulas as changeTheAlphaAndPostion, so the avatar lands
        // exactly where a full drag to that end would put it.
        ValueAnimator widthAnimator = ValueAnimator.ofFloat(photoParams.leftMargin, mPhotoLeft - mPhotoNeedMoveDistanceX * rate).setDuration(200);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float h = (float) animation.getAnimatedValue();
                photoParams.leftMargin = (int) h;
                ivHeader.setLayoutParams(photoParams);
            }
        });
        ValueAnimator heightAnimator = ValueAnimator.ofFloat(photoParams.topMargin, mPhotoTop - mPhotoNeedMoveDistanceY * rate).setDuration(200);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float h = (float) animation.getAnimatedValue();
                photoParams.topMargin = (int) h;
                ivHeader.setLayoutParams(photoParams);
            }
        });
        // Starts from the current height and writes the same value to the width, keeping the
        // avatar square during the animation.
        ValueAnimator photoAnimator = ValueAnimator.ofFloat(photoParams.height, mPhotoOriginWidth - (mPhotoOriginWidth - CommonUtil.dip2px(getContext(), 40)) * rate).setDuration(200);
        photoAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float h = (float) animation.getAnimatedValue();
                photoParams.height = photoParams.width =(int) h;
                Log.d(TAG, "onAnimationUpdate: " + h);
                ivHeader.setLayoutParams(photoParams);
            }
        });
        heightAnimator.start();
        widthAnimator.start();
        photoAnimator.start();

        final RelativeLayout.LayoutParams tvNameParams = (RelativeLayout.LayoutParams) headUser.getLayoutParams();
        // The label's margins animate to the same ends changeTheAlphaAndPostion gives at this
        // rate.
        ValueAnimator textWidthAnimator = ValueAnimator.ofFloat(tvNameParams.leftMargin, mTextLeft - mTextNeedMoveDistanceX * rate).setDuration(200);
        textWidthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float h = (float) animation.getAnimatedValue();
                tvNameParams.leftMargin = (int) h;
                headUser.setLayoutParams(tvNameParams);
            }
        });
        ValueAnimator textHeightAnimator = ValueAnimator.ofFloat(tvNameParams.topMargin, mTextTop - mTextNeedMoveDistanceY * rate).setDuration(200);
        textHeightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float h = (float) animation.getAnimatedValue();
                tvNameParams.topMargin = (int) h;
                headUser.setLayoutParams(tvNameParams);
            }
        });
        textHeightAnimator.start();
        textWidthAnimator.start();
    }

    /**
     * Runs on release or cancel and picks the snap target from the gesture's samples, including
     * this last event.
     */
    private void setUpLayout(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        if (mVelocityTracker != null) {
            // Units of 1000 give pixels per second; a positive y velocity means the finger is
            // moving down.
            mVelocityTracker.computeCurrentVelocity(1000);
            float vY = mVelocityTracker.getYVelocity();
            // A fast downward fling over 400px per second opens the header and a fast upward one
            // collapses it, whatever the current distance.
            if ((int) vY > 400) {
                startToTop(0.0f, mOrignHight);
            } else if ((int) vY < -400) {
                startToTop(1.0f, mMinHight);
            } else {
                tempY = 0;
                // A slow release snaps to the nearer end. With a drag range of 390 the threshold
                // is 195, so a distance of 196 collapses and exactly 195 opens.
                if (mCurrentDistance > mNeedDistance / 2) { // 滚动超过一半
                    // 折叠
                    Log.d("wwq", "> 1/2");
                    startToTop(1.0f, mMinHight);
                } else {
                    Log.d("wwq", "< 1/2");
                    startToTop(0.0f, mOrignHight);
                }
            }
            // Recycled and nulled so that dispatchTouchEvent obtains a fresh tracker for the next
            // gesture.
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}

// Stand-in for the AndPermission library (served versions don't fit the callers):
// asked to explain a request before it goes on (execute) or stops (cancel).
package com.yanzhenjie.permission;

import android.content.Context;

import java.util.List;

public interface Rationale {
    void showRationale(Context context, List<String> permissions, RequestExecutor executor);
}

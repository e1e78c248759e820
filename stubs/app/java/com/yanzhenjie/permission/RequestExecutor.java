// Stand-in for the AndPermission library (served versions don't fit the callers):
// lets a Rationale continue or cancel the pending request.
package com.yanzhenjie.permission;

public interface RequestExecutor {
    void execute();

    void cancel();
}

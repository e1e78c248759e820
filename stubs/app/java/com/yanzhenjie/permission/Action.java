// Stand-in for the AndPermission library (served versions don't fit the callers):
// called with the granted or the denied permissions.
package com.yanzhenjie.permission;

import java.util.List;

public interface Action {
    void onAction(List<String> permissions);
}

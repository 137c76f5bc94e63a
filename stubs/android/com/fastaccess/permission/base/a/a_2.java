// Stand-in for the permission helper library's callback (not served), under the names the app
// calls: a(String[]) granted, b(String[]) declined, a(String) already granted, b(String) needs an
// explanation, c(String) declined for good, l() nothing to ask.
package com.fastaccess.permission.base.a;

public interface a_2 {
    void a(String[] permissions);

    void b(String[] declinedPermissions);

    void a(String preGrantedPermission);

    void b(String permission);

    void c(String deniedPermission);

    void l();
}

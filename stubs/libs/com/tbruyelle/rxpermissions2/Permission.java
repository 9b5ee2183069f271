// Stand-in for RxPermissions' Permission (com.tbruyelle.rxpermissions2), written from the app's callers.
package com.tbruyelle.rxpermissions2;

/** The answer for one permission, or for several combined into one. */
public class Permission {
    public final String name;
    public final boolean granted;
    /** False after a denial means the system will not ask again ("never ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}

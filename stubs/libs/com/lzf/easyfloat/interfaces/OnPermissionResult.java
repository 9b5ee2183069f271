// Stand-in for EasyFloat (com.lzf.easyfloat): the answer to an overlay-permission request.
package com.lzf.easyfloat.interfaces;

public interface OnPermissionResult {
    void permissionResult(boolean isOpen);
}

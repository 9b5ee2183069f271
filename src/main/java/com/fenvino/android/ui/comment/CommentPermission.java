/*
 * Decides whether the current account may delete an item. The one-argument form only checks a
 * server flag, which must be exactly "1"; null or any other value gives false. The other forms
 * return true as soon as one given id equals AppGlobals.accountId, checked in argument order.
 */
package com.fenvino.android.ui.comment;

import me.goldze.android.utils.AppEnv.AppGlobals;
import me.goldze.android.utils.StringUtils;

public class CommentPermission {
    /**
     * 后台权限
     */
    public static boolean canDelete(String canDelete) {
        if ("1".equals(canDelete)) {
            return true;
        }
        return false;
    }

    /**
     * 2个权限是否有一个成立
     *
     * @param creatAccountId  创建id
     * @param creatAccountId2 创建id2
     */
    public static boolean canDelete(String creatAccountId, String creatAccountId2) {
        // Ids that StringUtils.isTrimEmpty reports as empty are skipped before the comparison.
        // Example: with accountId "42", canDelete("", "42") is true and canDelete("7", "8") is
        // false.
        if (!StringUtils.isTrimEmpty(creatAccountId) && creatAccountId.equals(AppGlobals.accountId)) {
            return true;
        }
        if (!StringUtils.isTrimEmpty(creatAccountId2) && creatAccountId2.equals(AppGlobals.accountId)) {
            return true;
        }
        return false;
    }

    /**
     * 3个权限是否有一个成立
     *
     * @param creatAccountId  创建id
     * @param creatAccountId2 创建id2
     * @param creatAccountId3 创建3
     */
    public static boolean canDelete(String creatAccountId, String creatAccountId2, String creatAccountId3) {
        if (!StringUtils.isTrimEmpty(creatAccountId) && creatAccountId.equals(AppGlobals.accountId)) {
            return true;
        }
        if (!StringUtils.isTrimEmpty(creatAccountId2) && creatAccountId2.equals(AppGlobals.accountId)) {
            return true;
        }
        if (!StringUtils.isTrimEmpty(creatAccountId3) && creatAccountId3.equals(AppGlobals.accountId)) {
            return true;
        }
        return false;
    }

}

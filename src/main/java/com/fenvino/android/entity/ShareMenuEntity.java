package com.fenvino.android.entity;

import java.util.List;

/**
 * The share menu: rows of items.
 */
public class ShareMenuEntity {
    private List<List<ShareItem>> menu;
    private String businessId;

    public List<List<ShareItem>> getMenu() {
        return menu;
    }

    public String getBusinessId() {
        return businessId;
    }

    /**
     * login "0": the item needs a logged-in user; type "h5" opens action as a web page.
     */
    public static class ShareItem {
        private String action;
        private String icon;
        private String login;
        private String menuId;
        private String name;
        private String type;

        public String getAction() {
            return action;
        }

        public String getIcon() {
            return icon;
        }

        public String getLogin() {
            return login;
        }

        public String getMenuId() {
            return menuId;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }
}

// Stand-in for Umeng's SHARE_MEDIA (com.umeng.socialize.bean), written from the app's callers: the
// share targets the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WX,
    WXCIRCLE
}

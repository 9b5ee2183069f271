/*
 * Holds one plurals resource identifier as a compile-time constant.
 */
package me.goldze.android;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131689478;

    private R$plurals() {
    }
}

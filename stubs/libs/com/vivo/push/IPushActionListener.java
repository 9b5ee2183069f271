// Stand-in for vivo push's IPushActionListener (com.vivo.push), written from the app's callers.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}

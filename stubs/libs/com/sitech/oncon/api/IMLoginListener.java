// Stand-in for the IM SDK (com.sitech.oncon): the result of IMConnection.login.
package com.sitech.oncon.api;

public interface IMLoginListener extends IMLoginoutListener {
}

// Stand-in for the IM SDK (com.sitech.oncon): the result of IMConnection.logout.
package com.sitech.oncon.api;

public interface IMLogoutListener extends IMLoginoutListener {
}

// Stand-in for the devyk AVEditor Speed (com.devyk.aveditor.entity): the recording speed.
package com.devyk.aveditor.entity;

public enum Speed {
    NORMAL
}

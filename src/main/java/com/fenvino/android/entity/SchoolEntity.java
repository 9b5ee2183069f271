/*
 * Holds one entry of the school picker chain: its id, name, orgType, the nextOrgType string and a
 * fuzzySearchKey, each with a getter and a setter. Because it implements Serializable, it can be
 * put into a Bundle or an Intent extra.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

/**
 * A school, college, major or class (orgType "1" to "4").
 */
public class SchoolEntity implements Serializable {
    private String orgId;
    private String orgName;
    private String orgType;
    private String nextOrgType;
    private String fuzzySearchKey;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getNextOrgType() {
        return nextOrgType;
    }

    public void setNextOrgType(String nextOrgType) {
        this.nextOrgType = nextOrgType;
    }

    public String getFuzzySearchKey() {
        return fuzzySearchKey;
    }

    public void setFuzzySearchKey(String fuzzySearchKey) {
        this.fuzzySearchKey = fuzzySearchKey;
    }

    /** The pinyin key the pickers match a typed search against. */
    public String getFuzzyKey() {
        // Reads the same field as getFuzzySearchKey, so setFuzzySearchKey changes what both
        // methods return.
        return fuzzySearchKey;
    }
}

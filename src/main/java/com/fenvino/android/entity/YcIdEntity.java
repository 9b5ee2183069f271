package com.fenvino.android.entity;

/**
 * The id of the current competition.
 */
public class YcIdEntity {
    private String competitionId;

    public String getCompetitionId() {
        return competitionId;
    }
}

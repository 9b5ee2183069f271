package com.fenvino.android.entity;

/**
 * A music ranking.
 */
public class MusicRankInfoEntity {
}

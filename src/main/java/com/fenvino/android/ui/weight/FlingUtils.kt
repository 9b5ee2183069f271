package com.fenvino.android.ui.weight

import android.content.Context
import android.hardware.SensorManager
import android.view.ViewConfiguration
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln

/**
 * Converts between a fling's start velocity and the distance it travels, with the spline
 * deceleration that Android's scrollers use, so a fling can be split between two scrollers.
 */
object FlingUtils {
    private val DECELERATION_RATE = ln(0.78) / ln(0.9)
    private const val INFLEXION = 0.35

    private fun coefficient(context: Context): Double {
        val ppi = context.resources.displayMetrics.density * 160.0
        return ViewConfiguration.getScrollFriction() * SensorManager.GRAVITY_EARTH * 39.37 * ppi * 0.84
    }

    fun getDistanceByVelocity(context: Context, velocity: Int): Double {
        if (velocity == 0) return 0.0
        val coeff = coefficient(context)
        val l = ln(INFLEXION * abs(velocity) / coeff)
        return coeff * exp(DECELERATION_RATE / (DECELERATION_RATE - 1.0) * l)
    }

    fun getVelocityByDistance(context: Context, distance: Double): Int {
        if (distance <= 0.0) return 0
        val coeff = coefficient(context)
        val l = ln(distance / coeff) * (DECELERATION_RATE - 1.0) / DECELERATION_RATE
        return abs(exp(l) * coeff / INFLEXION).toInt()
    }
}

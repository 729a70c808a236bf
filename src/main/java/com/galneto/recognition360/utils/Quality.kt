package com.galneto.recognition360.utils

/** JPEG compression qualities, in percent. */
enum class Quality(val value: Int) {
    PERCENT70(70),
}

package com.galneto.recognition360.ui.controls

import com.yalantis.ucrop.UCrop

/** The tint of the active crop controls; uCrop 2.2.0, the version served, names it setActiveWidgetColor. */
fun UCrop.Options.setActiveControlsWidgetColor(color: Int) = setActiveWidgetColor(color)

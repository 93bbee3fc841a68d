package com.talriro.picture.lib.entrance

/** The entrance API's name for the picker's settings. */
typealias PictureConfig = com.talriro.picture.lib.config.PictureSelectionConfig

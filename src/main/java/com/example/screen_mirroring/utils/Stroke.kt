package com.example.screen_mirroring.utils

/**
 * Element type of PaintView's stroke list. Nothing constructs one or reads a member.
 */
class Stroke

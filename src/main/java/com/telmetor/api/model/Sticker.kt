package com.telmetor.api.model

/** A sticker of the backend's sticker list; nothing in the app reads its fields yet. */
class Sticker

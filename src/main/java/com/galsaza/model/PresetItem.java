package com.galsaza.model;

/** The share/preset record under its other preset name (same fields as ShareInfo). */
public class PresetItem extends ShareInfo
{
}

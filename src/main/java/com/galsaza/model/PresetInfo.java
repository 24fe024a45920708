package com.galsaza.model;

/** The share/preset record under the name the preset action uses (same fields as ShareInfo). */
public class PresetInfo extends ShareInfo
{
}

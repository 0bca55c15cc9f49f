package com.evlelia.backstage;

/**
 * Forces DataBinding to process this module
 */
public class DataBindingTriggerClass {
}

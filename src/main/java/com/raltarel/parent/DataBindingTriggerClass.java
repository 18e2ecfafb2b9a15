package com.raltarel.parent;

/**
 * Empty placeholder class with no members.
 */
public class DataBindingTriggerClass {
}

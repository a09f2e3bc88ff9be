// Stand-in for AutoSize (internal.CancelAdapt): marks an Activity whose screen is not density-adapted.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}

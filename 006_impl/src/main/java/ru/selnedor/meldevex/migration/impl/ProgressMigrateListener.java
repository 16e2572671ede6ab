/*
 * Callback that receives migration progress as a current count and a maximum.
 */
package ru.selnedor.meldevex.migration.impl;

public interface ProgressMigrateListener {
    void progress(int current, int max);
}

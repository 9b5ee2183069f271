package me.goldze.android.binding.command;

/** A command without a parameter. */
public interface BindingAction {
    void call();
}

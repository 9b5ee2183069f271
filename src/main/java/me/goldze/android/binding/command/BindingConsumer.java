package me.goldze.android.binding.command;

/** A command that takes one value. */
public interface BindingConsumer<T> {
    void call(T t);
}

// Stand-in for binder (jp.eldenix.binder): a view type that gives its int value.
package jp.eldenix.binder;

public interface ViewType {
    int viewType();
}

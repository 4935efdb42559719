/*
 * A contract only; each implementer decides how its init() calls the three steps.
 */
package core.classes;

/**
 * Build steps shared by the self-building groups and dialogs: init() runs the other three.
 */
public interface IGroupCommon {
    void init();

    void initElements();

    void initEvents();

    void initData();
}

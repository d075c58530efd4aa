package app.model.tree.common;

public class AdContext {
}

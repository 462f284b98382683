package types;

/**
 * What an analysis runs within (the method being analysed). The simulators keep it for their
 * subclasses; StackSimulator reads nothing from it.
 */
public final class AnalyzerContext {
}

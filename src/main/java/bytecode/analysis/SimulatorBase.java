package bytecode.analysis;

import java.util.ArrayList;

import types.AnalyzerContext;
import types.TypedValue;
import types.ValueType;

/**
 * Base of the opcode simulators. The caller gives an instruction's operands (popArgs or localArg,
 * the aux values, a local target) and then calls simulateOpcode, which works out the results and
 * stores them into the frame through storeResults.
 */
public abstract class SimulatorBase {
    protected final AnalyzerContext context;

    private final ArrayList<TypedValue> args = new ArrayList<>();
    private final ArrayList<TypedValue> results = new ArrayList<>();
    private ValueType auxType;
    private int auxInt;
    private Object auxCst;
    private int auxTarget;
    /** The local the result goes to, or -1 for the stack. */
    private int localTarget = -1;

    public SimulatorBase(AnalyzerContext context) {
        this.context = context;
    }

    /**
     * Simulates one instruction at index with the operands given since the last one, and stores its
     * results into frame.
     */
    public abstract void simulateOpcode(Frame frame, int index, int opcode);

    /** Pops count values off the frame's stack as the arguments; arg(0) is the deepest. */
    public void popArgs(Frame frame, int count) {
        args.clear();
        for (int i = 0; i < count; i++) {
            args.add(0, frame.pop());
        }
    }

    /** Takes the local at index as the only argument. */
    public void localArg(Frame frame, int index) {
        args.clear();
        args.add(frame.getLocal(index));
    }

    /** Sends the result to the local at index instead of the stack. */
    public void localTarget(int index) {
        localTarget = index;
    }

    public void auxType(ValueType type) {
        auxType = type;
    }

    public void auxInt(int value) {
        auxInt = value;
    }

    public void auxCst(Object cst) {
        auxCst = cst;
    }

    public void auxTarget(int target) {
        auxTarget = target;
    }

    protected TypedValue arg(int n) {
        return args.get(n);
    }

    protected ValueType getAuxType() {
        return auxType;
    }

    protected int getAuxInt() {
        return auxInt;
    }

    protected Object getAuxCst() {
        return auxCst;
    }

    protected int getAuxTarget() {
        return auxTarget;
    }

    protected void clearResult() {
        results.clear();
    }

    protected void setResult(TypedValue result) {
        results.clear();
        results.add(result);
    }

    protected void addResult(TypedValue result) {
        results.add(result);
    }

    /**
     * Stores the results: the one result into the local target if one is set, else all of them
     * onto the stack in order. The operands are then cleared for the next instruction.
     */
    protected void storeResults(Frame frame) {
        if (localTarget >= 0) {
            frame.setLocal(localTarget, results.get(0));
        } else {
            for (TypedValue result : results) {
                frame.push(result);
            }
        }
        args.clear();
        results.clear();
        auxType = null;
        auxInt = 0;
        auxCst = null;
        auxTarget = 0;
        localTarget = -1;
    }
}

package bytecode.analysis;

import static org.junit.Assert.assertEquals;

import constants.InstructionInfo;
import org.junit.Test;
import types.AnalyzerContext;
import types.ValueType;

public class StackSimulatorTest {
    @Test
    public void newDupInvokespecialLeavesOneInitializedObject() {
        StackSimulator sim = new StackSimulator(new AnalyzerContext());
        Frame frame = new Frame(0);
        ValueType foo = ValueType.of("LFoo;");
        sim.auxCst(new InstructionInfo(foo));
        sim.simulateOpcode(frame, 0, 187); // new Foo
        sim.popArgs(frame, 1);
        sim.auxInt(0x11);
        sim.simulateOpcode(frame, 3, 89); // dup
        sim.popArgs(frame, 1);
        sim.auxCst(ValueType.VOID);
        sim.simulateOpcode(frame, 4, 183); // invokespecial Foo.<init>()V
        assertEquals(1, frame.stackSize());
        assertEquals(foo, frame.pop());
    }
}

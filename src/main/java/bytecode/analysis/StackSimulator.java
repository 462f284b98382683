package bytecode.analysis;

import constants.InstructionInfo;
import constants.InvokeDynamicInfo;
import types.AnalyzerContext;
import types.TypedValue;
import types.ValueType;
import util.OpcodeNames;

/**
 * Simulation of the stack effects of the various opcodes. The result of
 * each simulated opcode is stored into the given frame.
 */
public class StackSimulator extends SimulatorBase {
    /**
     * Constructs an instance.
     *
     * @param context analysis context to use
     */
    public StackSimulator(AnalyzerContext context) {
        super(context);
    }

    /** {@inheritDoc} */
    @Override
    public void simulateOpcode(Frame frame, int index, int opcode) {
        // Cases are grouped by how the pushed result is derived, and every branch sets or clears
        // the result before the shared store at the end.
        switch (opcode) {
            case 0:   // nop
            case 79:  // iastore
            case 87:  // pop
            case 88:  // pop2
            case 153: // ifeq
            case 154: // ifne
            case 155: // iflt
            case 156: // ifge
            case 157: // ifgt
            case 158: // ifle
            case 159: // if_icmpeq
            case 160: // if_icmpne
            case 161: // if_icmplt
            case 162: // if_icmpge
            case 163: // if_icmpgt
            case 164: // if_icmple
            case 165: // if_acmpeq
            case 166: // if_acmpne
            case 167: // goto
            case 169: // ret
            case 171: // lookupswitch
            case 172: // ireturn
            case 177: // return
            case 179: // putstatic
            case 181: // putfield
            case 191: // athrow
            case 194: // monitorenter
            case 195: // monitorexit
            case 198: // ifnull
            case 199: // ifnonnull
            {
                // These opcodes leave no result.
                clearResult();
                break;
            }
            case 18:  // ldc
            case 20: { // ldc2_w
                // The pushed result is the constant value itself, not only its type.
                setResult((TypedValue) getAuxCst());
                break;
            }
            case 21:  // iload
            case 54: { // istore
                // The result is the argument value itself, not just its type, so whatever the
                // value carries passes through the load or store unchanged.
                setResult(arg(0));
                break;
            }
            case 46:  // iaload
            case 96:  // iadd
            case 100: // isub
            case 104: // imul
            case 108: // idiv
            case 112: // irem
            case 116: // ineg
            case 120: // ishl
            case 122: // ishr
            case 124: // iushr
            case 126: // iand
            case 128: // ior
            case 130: // ixor
            case 132: // iinc
            case 133: // i2l
            case 134: // i2f
            case 135: // i2d
            case 136: // l2i
            case 137: // l2f
            case 138: // l2d
            case 139: // f2i
            case 140: // f2l
            case 141: // f2d
            case 142: // d2i
            case 143: // d2l
            case 144: // d2f
            case 145: // i2b
            case 146: // i2c
            case 147: // i2s
            case 148: // lcmp
            case 149: // fcmpl
            case 150: // fcmpg
            case 151: // dcmpl
            case 152: // dcmpg
            case 190: { // arraylength
                // The result type comes from the auxiliary data, not from the operand types.
                setResult(getAuxType());
                break;
            }
            case 89: // dup
            case 90: // dup_x1
            case 91: // dup_x2
            case 92: // dup2
            case 93: // dup2_x1
            case 94: // dup2_x2
            case 95: { // swap
                /*
                 * Each nibble of the pattern names a (1-based) argument
                 * to push, lowest nibble first.
                 */
                clearResult();
                // Each nibble is a 1-based argument index read lowest first, so a pattern of 0x121
                // pushes arg 0, arg 1, arg 0. Nibbles below the highest nonzero one must not be
                // zero, because a zero asks for arg(-1). The pattern must also be non-negative,
                // since the signed shift never brings a negative value to zero.
                for (int mask = getAuxInt(); mask != 0; mask >>= 4) {
                    addResult(arg((mask & 0xf) - 1));
                }
                break;
            }
            case 168: { // jsr
                setResult(new ReturnAddress(getAuxTarget()));
                break;
            }
            case 178: // getstatic
            case 180: // getfield
            case 182: // invokevirtual
            case 184: // invokestatic
            case 185: { // invokeinterface
                // A VOID type pushes nothing; any other field or return type becomes the result.
                ValueType resultType = ((TypedValue) getAuxCst()).getType();

                if (resultType == ValueType.VOID) {
                    // No result: `void` method result value.
                    clearResult();
                } else {
                    setResult(resultType);
                }
                break;
            }
            case 183: { // invokespecial
                ValueType receiverType = arg(0).getType();
                // Only an uninitialized receiver changes the frame here. An invokespecial on an
                // already initialized receiver, such as a private or super call, just yields its
                // return value.
                if (receiverType.isUninitialized()) {
                    // Calling the constructor initializes the receiver.
                    frame.makeInitialized(receiverType);
                }
                ValueType resultType = ((TypedValue) getAuxCst()).getType();
                if (resultType == ValueType.VOID) {
                    // No result: `void` constructor or method result value.
                    clearResult();
                } else {
                    setResult(resultType);
                }
                break;
            }
            case 186: { // invokedynamic
                ValueType resultType = ((InvokeDynamicInfo) getAuxCst()).getReturnType();
                if (resultType == ValueType.VOID) {
                    // No result: `void` method return value.
                    clearResult();
                } else {
                    setResult(resultType);
                }
                break;
            }
            case 187: { // new
                // The uninitialized type carries this instruction's index, so objects from
                // separate `new` sites stay distinct until a constructor call initializes them.
                setResult(((InstructionInfo) getAuxCst()).getClassType().asUninitialized(index));
                break;
            }
            case 188: // newarray
            case 192: // checkcast
            case 197: { // multianewarray
                setResult(((InstructionInfo) getAuxCst()).getClassType());
                break;
            }
            case 189: { // anewarray
                // The auxiliary constant names the element type, so the result is its array type.
                // In the cases above, newarray and multianewarray already carry the full type.
                setResult(((InstructionInfo) getAuxCst()).getClassType().getArrayType());
                break;
            }
            case 193: { // instanceof
                setResult(ValueType.INT);
                break;
            }
            default: {
                // Any opcode without a case lands here, so a newly handled opcode needs its own
                // case above.
                throw new RuntimeException(
                    "shouldn't happen: " + OpcodeNames.format(opcode));
            }
        }

        // This runs for every handled opcode, including those that cleared the result, so the
        // frame always receives this instruction's results.
        storeResults(frame);
    }
}

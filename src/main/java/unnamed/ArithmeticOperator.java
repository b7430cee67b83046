/*
 * Evaluates arithmetic expressions for an interpreter. The constructor records the opcodes this
 * handler accepts in the inherited supportedOps set. apply turns the op name into an OpCode,
 * evaluates the operand expressions through the EvaluationContext and returns the result as a new
 * NumberValue or StringValue. Operand counts are checked before evaluation, through
 * StringUtils2.checkAndGet or Conversions.checkArgCount, and operands are evaluated in order even
 * where a value is not used.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzal;
import com.google.android.gms.internal.measurement.zzap;

import java.util.List;

public final class ArithmeticOperator extends OperationFunction {

  /**
   * Instantiates a new Arithmetic Operator and registers the arithmetic, negation and
   * increment/decrement operations it handles.
   */
  public ArithmeticOperator() {
    supportedOps.add(OpCode.ADD);
    supportedOps.add(OpCode.DIVIDE);
    supportedOps.add(OpCode.MODULUS);
    supportedOps.add(OpCode.MULTIPLY);
    supportedOps.add(OpCode.NEGATE);
    supportedOps.add(OpCode.POST_DECREMENT);
    supportedOps.add(OpCode.POST_INCREMENT);
    supportedOps.add(OpCode.PRE_DECREMENT);
    supportedOps.add(OpCode.PRE_INCREMENT);
    supportedOps.add(OpCode.SUBTRACT);
  }

  @Override
  public final zzap apply(String op, EvaluationContext evaluationContext, List<zzap> operands) {
    OpCode firstOp = OpCode.ADD;
    zzap operandA;
    zzap operandB;
    switch (Conversions.toOpCode(op)) {
      case ADD:
        operandA = evaluationContext.evaluate((zzap) StringUtils2.checkAndGet(OpCode.ADD, 2, operands, 0));
        operandB = evaluationContext.evaluate(operands.get(1));
        String ret = "";
        // Text wins over numbers: if either evaluated operand is a zzal or a StringValue, both
        // zzc() results are turned into text with String.valueOf and joined, so "a" plus 1 yields
        // a StringValue rather than a sum.
        if (operandA instanceof zzal
                || operandA instanceof StringValue
                || operandB instanceof zzal
                || operandB instanceof StringValue) {
          String a = String.valueOf(operandA.zzc());
          String b = String.valueOf(operandB.zzc());
          if (b.length() != 0) {
            ret = a.concat(b);
          } else {
            ret = new String(a);
          }
          return new StringValue(ret);
        }
        // Neither side is text, so the zzd() values are added as doubles, e.g. 2 and 3 give 5.0.
        double number = operandA.zzd() + operandB.zzd();
        return new NumberValue(number);
      case DIVIDE:
        // Double division does not throw on zero: 1/0 gives Infinity and 0/0 gives NaN.
        number = evaluationContext.evaluate((zzap) StringUtils2.checkAndGet(OpCode.DIVIDE, 2, operands, 0)).zzd()
                / evaluationContext.evaluate(operands.get(1)).zzd();
        return new NumberValue(number);
      case MODULUS:
        // Double remainder keeps the sign of the dividend, e.g. -7 % 3 gives -1.0.
        number = evaluationContext.evaluate((zzap) StringUtils2.checkAndGet(OpCode.MODULUS, 2, operands, 0)).zzd()
                % evaluationContext.evaluate(operands.get(1)).zzd();
        return new NumberValue(number);
      case MULTIPLY:
        number = evaluationContext.evaluate((zzap) StringUtils2.checkAndGet(OpCode.MULTIPLY, 2, operands, 0)).zzd()
                * evaluationContext.evaluate(operands.get(1)).zzd();
        return new NumberValue(number);
      case NEGATE:
        number = -evaluationContext.evaluate((zzap) StringUtils2.checkAndGet(OpCode.NEGATE, 1, operands, 0)).zzd();
        return new NumberValue(number);
      case POST_DECREMENT:
      case POST_INCREMENT:
        // both operands are evaluated, the first one is the result
        Conversions.checkArgCount(op, 2, operands);
        operandA = evaluationContext.evaluate(operands.get(0));
        evaluationContext.evaluate(operands.get(1));
        // The first operand's value is returned exactly as evaluated; no arithmetic is applied
        // here.
        return operandA;
      case PRE_DECREMENT:
      case PRE_INCREMENT:
        Conversions.checkArgCount(op, 1, operands);
        // Prefix forms take exactly one operand and likewise return its evaluated value unchanged.
        return evaluationContext.evaluate(operands.get(0));
      case SUBTRACT:
        operandA = evaluationContext.evaluate((zzap) StringUtils2.checkAndGet(OpCode.SUBTRACT, 2, operands, 0));
        // Subtraction is done by adding the negated second operand: 5 and 3 become 5.0 + -3.0 =
        // 2.0.
        operandB = new NumberValue(-evaluationContext.evaluate(operands.get(1)).zzd());
        number = operandA.zzd() + operandB.zzd();
        return new NumberValue(number);
      default:
        super.unsupportedOperation(op);
        // throw null runs only if unsupportedOperation returns normally, and then raises a
        // NullPointerException.
        throw null;
    }
  }
}

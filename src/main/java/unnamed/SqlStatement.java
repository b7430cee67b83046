/*
 * Holds a SQL string with optional bind arguments and binds each argument to a program by its
 * runtime type. With the one constructor shown, bindArgs is null, so bindTo binds nothing.
 */
package unnamed;

public final class SqlStatement implements SqlQuery {

    public final String sql;
    public final Object[] bindArgs;

    public SqlStatement(String sql) {
        this.sql = sql;
        this.bindArgs = null;
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindTo(SqlProgram program) {

        // A null array binds nothing; an empty one loops zero times.
        if (bindArgs != null) {
            int length = bindArgs.length;
            for (int position = 0; position < length; position++) {
                Object bindArg = bindArgs[position];
                // Program indexes start at 1, so the argument at position 0 binds to index 1.
                int index = position + 1;
                if (bindArg == null) {
                    program.bindNull(index);
                } else if (bindArg instanceof byte[]) {
                    program.bindBlob(index, (byte[]) bindArg);
                } else if (bindArg instanceof Float) {
                    // A Float is widened and bound as a double.
                    program.bindDouble(index, (Float) bindArg);
                } else if (bindArg instanceof Double) {
                    program.bindDouble(index, (Double) bindArg);
                } else if (bindArg instanceof Long) {
                    program.bindLong(index, (Long) bindArg);
                } else if (bindArg instanceof Integer) {
                    program.bindLong(index, (Integer) bindArg);
                } else if (bindArg instanceof Short) {
                    program.bindLong(index, (Short) bindArg);
                } else if (bindArg instanceof Byte) {
                    program.bindLong(index, (Byte) bindArg);
                } else if (bindArg instanceof String) {
                    program.bindString(index, (String) bindArg);
                } else if (bindArg instanceof Boolean) {
                    // A Boolean is bound as 1 for true and 0 for false.
                    program.bindLong(index, ((Boolean) bindArg) ? 1 : 0);
                } else {
                    // Any other type, such as a Character, throws; arguments before it have
                    // already been bound.
                    throw new IllegalArgumentException("Cannot bind "
                            + bindArg + " at index " + index + " Supported"
                            + " types: null, byte[], float, double, long, int, short, byte,"
                            + " string");
                }
            }
        }
    }
}

package unnamed;

/** Set when the priority messages must be read again from the database. */
public class MessageState {

    public static boolean refreshPriorityMessages;
}

package unnamed;

/**
 * Host of the photo-capture doctor filter: told the chosen filter code and type.
 */
public interface DoctorFilterListener {
    void onFilterChanged(String code, int type);
}

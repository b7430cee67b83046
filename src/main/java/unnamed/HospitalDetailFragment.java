package unnamed;

/**
 * Declares no members of its own. All behaviour comes from HospitalBaseFragment.
 */
public class HospitalDetailFragment extends HospitalBaseFragment {

}

package unnamed;

/**
 * Declares no members of its own. All behaviour comes from HospitalDetailListFragment.
 */
public class HospitalDetailFragment extends HospitalDetailListFragment {

}

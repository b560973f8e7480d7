package lorvenia;

/**
 * Table entry of a type result, with the id of the internal representation it belongs to.
 */
public class TypeResultMap
    {
    private TypeResultInfo _type_result;
    private int _internal_rep_id;
    
    /**
     * Pairs a type result with its representation's id; neither field changes after construction.
     */
    public TypeResultMap(TypeResultInfo type_result, int internal_rep_id)
        {
        _type_result = type_result;
        _internal_rep_id = internal_rep_id;
        }
    
    public TypeResultInfo type_result() { return _type_result; }
    
    public int internal_rep_id() { return _internal_rep_id; }
    }

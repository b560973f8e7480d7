package lorvenia;

/**
 * Table entry of a eval result, with the id of the internal representation it belongs to.
 */
public class EvalResultMap
    {
    private EvalResultInfo _eval_result;
    /**
     * The id of the internal representation this result belongs to.
     */
    private int _internal_rep_id;
    
    public EvalResultMap(EvalResultInfo eval_result, int internal_rep_id)
        {
        _eval_result = eval_result;
        _internal_rep_id = internal_rep_id;
        }
    
    public EvalResultInfo eval_result() { return _eval_result; }
    
    public int internal_rep_id() { return _internal_rep_id; }
    }

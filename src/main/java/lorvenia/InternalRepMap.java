/*
 * Holds one parsed Expression with three lists of integer ids for type results, evaluation results
 * and tree nodes made from it, so they can be found or dropped through the entry that owns them.
 * Ids are added and removed one at a time.
 */
package lorvenia;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Table entry of an expression's internal representation, with the ids of the type results,
 * evaluation results and tree nodes made from it.
 */
public class InternalRepMap
    {
    private Expression _internal_rep;
    private Vector _type_results = new Vector();
    private Vector _eval_results = new Vector();
    private Vector _tree_nodes = new Vector();
    
    public InternalRepMap(Expression internal_rep)
        {
        _internal_rep = internal_rep;
        }
    
    public Expression internal_rep() { return _internal_rep; }
    
    public Enumeration type_results() { return _type_results.elements(); }
    public Enumeration eval_results() { return _eval_results.elements(); }
    public Enumeration tree_nodes() { return _tree_nodes.elements(); }
    
    /**
     * Duplicates are kept, so an id added twice stays listed until it has been removed twice.
     */
    public void add_type_result(int id) { _type_results.addElement(Integer.valueOf(id)); }
    public void add_eval_result(int id) { _eval_results.addElement(Integer.valueOf(id)); }
    public void add_tree_node(int id) { _tree_nodes.addElement(Integer.valueOf(id)); }
    
    /**
     * removeElement compares by equals, so a new Integer of the same id finds the stored one; only
     * the first match goes, and an absent id changes nothing.
     */
    public void remove_type_result(int id) { _type_results.removeElement(Integer.valueOf(id)); }
    public void remove_eval_result(int id) { _eval_results.removeElement(Integer.valueOf(id)); }
    public void remove_tree_node(int id) { _tree_nodes.removeElement(Integer.valueOf(id)); }
    }

/*
 * Evaluates debugger expressions for a client that talks in text packets, keeping parsed
 * expressions, type results, evaluation results and display tree nodes in hashtables keyed by ids
 * it hands out. handle_request strips the packet prefix and gathers chunked input in
 * _request_buffer. When no more chunks are flagged, it runs every buffered command through
 * private_handle_request, which dispatches on a function code and appends replies to
 * _reply_buffer. Each stored item records which expression it came from, so that expression's map
 * can list its dependants. Replies leave in chunks of at most 1000 characters, flagged when more
 * remain.
 */
package lorvenia;

import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import alratro.master_module_list;
import alratro.master_thread_list;

import sun.tools.debug.RemoteDebugger;

/**
 * When request generation is on, one external evaluate request can drive a whole chain of internal
 * requests queued on _request_buffer. It builds a root node if the expression has none, queries
 * the root's result type, then queries class or array info, formats the value, and fans out to
 * members or elements. All of these run in the same handle_request pass.
 */
public class ExpressionEvaluator
    {
    //  PRIVATE FUNCTION CODES
    private static final int FCN_DBG_INITIALIZE = 0;
    /**
     * Each command starts with one of these function codes, which selects the case in
     * private_handle_request, and the generate_* methods write the same codes. The values are
     * shared with the client, so changing one breaks the wire format.
     */
    private static final int FCN_DBG_BUILD_INT_REP = 1;
    private static final int FCN_DBG_RESET_INT_REP = 2;
    private static final int FCN_DBG_FREE_INT_REP = 3;
    private static final int FCN_DBG_VALIDATE_EXPR = 4;
    private static final int FCN_DBG_FREE_TYPE_RESULT = 5;
    private static final int FCN_DBG_TEST_EXPR = 6;
    private static final int FCN_DBG_BUILD_ROOT_NODE = 7;
    private static final int FCN_DBG_FREE_TREE_NODE = 8;
    private static final int FCN_DBG_QUERY_RESULT_TYPE = 9;
    private static final int FCN_DBG_QUERY_STRUCT_INFO = 10;
    private static final int FCN_DBG_QUERY_ARRAY_INFO = 11;
    private static final int FCN_DBG_QUERY_CLASS_INFO = 12;
    private static final int FCN_DBG_QUERY_STRUCT_ELEM = 13;
    private static final int FCN_DBG_QUERY_ARRAY_ELEM = 14;
    private static final int FCN_DBG_QUERY_CLASS_DATAMEM = 15;
    private static final int FCN_DBG_QUERY_CLASS_BASECLASS = 16;
    private static final int FCN_DBG_EVALUATE_EXPR = 17;
    private static final int FCN_DBG_FREE_EVAL_RESULT = 18;
    private static final int FCN_DBG_FORMAT_TREE_VALUE = 19;
    private static final int FCN_DBG_UPDATE_TREE_VALUE = 20;
    private static final int FCN_DBG_STRUCT_ELEM_NAME = 21;
    private static final int FCN_DBG_CLASS_DATAMEM_NAME = 22;
    private static final int FCN_DBG_CLASS_BASECLASS_NAME = 23;
    private static final int FCN_DBG_ARRAY_ELEM_NAME = 24;
    private static final int FCN_DBG_DEREF_POINTER_NAME = 25;
    private static final int FCN_DBG_BUILD_TYPE_NAME = 26;
    private static final int FCN_DBG_QUERY_TYPES = 27;
    private static final int FCN_DBG_QUERY_TYPE_REPS = 28;
    private static final int FCN_DBG_SET_DEFAULT_REP = 29;
    private static final int FCN_DBG_CHECK_TEST_EXPRESSION = 30;
    
    //  DIFFERENT DATA REPRESENTATIONS
    private static final int DBG_REP_UNKNOWN = 0;
    /**
     * Representation codes appear in the lists sent by query_result_type and query_type_reps and
     * come back in format and set-default commands. format_tree_value maps only some of them to a
     * Value.format style, and the rest fall to style 0.
     */
    private static final int DBG_REP_HEXADECIMAL = 1;
    private static final int DBG_REP_DECIMAL = 2;
    private static final int DBG_REP_OCTAL = 3;
    private static final int DBG_REP_BINARY = 4;
    private static final int DBG_REP_CHARACTER = 5;
    private static final int DBG_REP_STRING = 6;
    private static final int DBG_REP_ENUMERATED = 7;
    private static final int DBG_REP_FLOAT = 8;
    private static final int DBG_REP_HEXADECIMAL_PTR = 9;
    private static final int DBG_REP_DECIMAL_PTR = 10;
    private static final int DBG_REP_ARRAY = 11;
    private static final int DBG_REP_NOFILTERING = 12;
    private static final int DBG_REP_NOBASECLASS = 13;
    private static final int DBG_REP_NOCLASS = 14;
    private static final int DBG_REP_NOCLASSNOBASECLASS = 15;
    private static final int DBG_REP_BOOLEAN = 16;
    private static final int DBG_REP_REFERENCE = 17;
    private static final int DBG_REP_CLASS = 18;
    private static final int DBG_NUM_REPS = 19;
    
    //  DIFFERENT RESULT TYPES
    private static final int DBG_RESULT_SCALAR = 0;
    /**
     * Result kinds are sent next to representations; each *_result_list array pairs index by index
     * with the *_rep_list array of the same kind.
     */
    private static final int DBG_RESULT_POINTER = 1;
    private static final int DBG_RESULT_STRUCTURE = 2;
    private static final int DBG_RESULT_ARRAY = 3;
    private static final int DBG_RESULT_CLASS = 4;
    private static final int DBG_NUM_RESULTS = 5;
    
    //  DIFFERENT TYPES
    private static final int DBG_TYPE_UNKNOWN = 0;
    /**
     * Type codes index _type_defaults, which is sized DBG_NUM_TYPES, so any new type code must
     * stay below that count or the array lookup throws.
     */
    private static final int DBG_TYPE_CHAR = 1;
    private static final int DBG_TYPE_FLOAT = 2;
    private static final int DBG_TYPE_INT = 3;
    private static final int DBG_TYPE_PTR = 4;
    private static final int DBG_TYPE_PTR_CHAR = 5;
    private static final int DBG_TYPE_ARRAY = 6;
    private static final int DBG_TYPE_ARRAY_CHAR = 7;
    private static final int DBG_TYPE_INDICATOR = 8;
    private static final int DBG_TYPE_PACKED = 9;
    private static final int DBG_TYPE_ZONED = 10;
    private static final int DBG_TYPE_BINARY = 11;
    private static final int DBG_TYPE_TIME = 12;
    private static final int DBG_TYPE_DATE = 13;
    private static final int DBG_TYPE_TIMESTAMP = 14;
    private static final int DBG_TYPE_CLASS = 15;
    private static final int DBG_TYPE_NUMERIC = 16;
    private static final int DBG_TYPE_BOOLEAN = 17;
    private static final int DBG_NUM_TYPES = 18;
    
    //  DIFFERENT RETURN CODES
    private static final int DBG_BUILD_EXPR_VALID = 0;
    /**
     * Every reply starts with one of these codes. Each handler writes only the codes of its own
     * group, so the client reads the rest of the reply according to that group.
     */
    private static final int DBG_BUILD_EXPR_INVALID = 1;
    private static final int DBG_VALIDATE_VALID = 2;
    private static final int DBG_VALIDATE_INVALID = 3;
    private static final int DBG_VALIDATE_NOT_SUPPORTED = 4;
    private static final int DBG_VALIDATE_INCOMPAT_TYPES = 5;
    private static final int DBG_VALIDATE_INVALID_SYMBOL = 6;
    private static final int DBG_VALIDATE_FAILED = 7;
    private static final int DBG_TEST_TRUE = 8;
    private static final int DBG_TEST_FALSE = 9;
    private static final int DBG_TEST_NOT_SUPPORTED = 10;
    private static final int DBG_TEST_FAILED = 11;
    private static final int DBG_TEST_DIVIDE_BY_ZERO = 12;
    private static final int DBG_TEST_NOT_ALLOCATED = 13;
    private static final int DBG_BUILD_ROOT_OKAY = 14;
    private static final int DBG_BUILD_ROOT_FAILED = 15;
    private static final int DBG_RESULT_TYPE_OKAY = 16;
    private static final int DBG_RESULT_TYPE_UNKNOWN = 17;
    private static final int DBG_STRUCT_INFO_OKAY = 18;
    private static final int DBG_STRUCT_INFO_FAILED = 19;
    private static final int DBG_ARRAY_INFO_OKAY = 20;
    private static final int DBG_ARRAY_INFO_FAILED = 21;
    private static final int DBG_CLASS_INFO_OKAY = 22;
    private static final int DBG_CLASS_INFO_FAILED = 23;
    private static final int DBG_STRUCT_ELEM_INFO_OKAY = 24;
    private static final int DBG_STRUCT_ELEM_INFO_FAILED = 25;
    private static final int DBG_ARRAY_ELEM_INFO_OKAY = 26;
    private static final int DBG_ARRAY_ELEM_INFO_FAILED = 27;
    private static final int DBG_CLASS_DATA_MEM_INFO_OKAY = 28;
    private static final int DBG_CLASS_DATA_MEM_INFO_FAILED = 29;
    private static final int DBG_CLASS_BASE_CLASS_INFO_OKAY = 30;
    private static final int DBG_CLASS_BASE_CLASS_INFO_FAILED = 31;
    private static final int DBG_EVALUATE_EVALUATED = 32;
    private static final int DBG_EVALUATE_FAILED = 33;
    private static final int DBG_EVALUATE_NOT_SUPPORTED = 34;
    private static final int DBG_EVALUATE_DIVIDE_BY_ZERO = 35;
    private static final int DBG_EVALUATE_NOT_ALLOCATED = 36;
    private static final int DBG_EVALUATE_REGISTER_EMPTY = 37;
    private static final int DBG_EVALUATE_SOM_OBJECT_NOT_INSTANTIATED = 58;
    private static final int DBG_EVALUATE_REBUILD_EXPRESSION = 59;
    private static final int DBG_TREE_VALUE_OKAY = 38;
    private static final int DBG_TREE_VALUE_NOT_ALLOCATED = 39;
    private static final int DBG_TREE_VALUE_NOT_SUPPORTED = 40;
    private static final int DBG_TREE_VALUE_FAILED = 41;
    private static final int DBG_TREE_VALUE_NULL = 42;
    private static final int DBG_TREE_VALUE_REGISTER_EMPTY = 43;
    private static final int DBG_TREE_VALUE_INVALID_STRING = 44;
    private static final int DBG_TREE_VALUE_DIVIDE_BY_ZERO = 45;
    private static final int DBG_TREE_VALUE_INVALID_DATA = 60;
    private static final int DBG_UPDATE_OKAY = 46;
    private static final int DBG_UPDATE_BAD_VALUE = 47;
    private static final int DBG_UPDATE_FAILED = 48;
    private static final int DBG_UPDATE_NOT_SUPPORTED = 49;
    private static final int DBG_UPDATE_NOT_UPDATABLE = 66;
    private static final int DBG_QUERY_TYPES_OKAY = 50;
    private static final int DBG_QUERY_TYPES_FAILED = 51;
    private static final int DBG_QUERY_TYPE_REPS_OKAY = 52;
    private static final int DBG_QUERY_TYPE_REPS_FAILED = 53;
    private static final int DBG_SET_DEFAULT_REP_OKAY = 54;
    private static final int DBG_SET_DEFAULT_REP_FAILED = 55;
    private static final int DBG_CALC_STACK_ADDRESS_OKAY = 56;
    private static final int DBG_CALC_STACK_ADDRESS_FAILED = 57;
    private static final int DBG_RESULT_ADDRESS_OKAY = 61;
    private static final int DBG_RESULT_ADDRESS_NOT_SUPPORTED = 62;
    private static final int DBG_RESULT_ADDRESS_FAILED = 63;
    private static final int DBG_RESULT_ADDRESS_DIVIDE_BY_ZERO = 64;
    private static final int DBG_RESULT_ADDRESS_NOT_ALLOCATED = 65;
    private static final int DBG_TEST_EXPR_VALID = 66;
    private static final int DBG_TEST_EXPR_INVALID = 67;
    private static final int DBG_TEST_EXPR_NOT_SUPPORTED = 68;
    private static final int DBG_NUM_RETURN_CODES = 69;
    
    /**
     * Every entry in the request and reply buffers is tagged with one of these. RT_REQUEST marks a
     * generated command echoed back to the client, and RT_REPLY marks a handler's result.
     * RT_CLEANUP_REQUEST marks a free command for an id just created by an internal request, and
     * RT_INTERNAL_REQUEST marks a command queued here by a generate_* method.
     */
    private static final int RT_REQUEST = 1;
    private static final int RT_REPLY = 2;
    private static final int RT_CLEANUP_REQUEST = 3;
    private static final int RT_INTERNAL_REQUEST = 4;
    
    /**
     * Each rep list gives the representations offered for one kind of value, and the matching
     * result list gives the result kind at the same index. query_result_type sends both lists plus
     * the index of the current default; for characters that index is 0, DBG_REP_CHARACTER, until
     * set_default_rep changes it.
     */
    private static final int[] char_rep_list =
    {
        DBG_REP_CHARACTER,
        DBG_REP_DECIMAL, DBG_REP_HEXADECIMAL
    };
    private static final int[] char_result_list =
    {
        DBG_RESULT_SCALAR, DBG_RESULT_SCALAR, DBG_RESULT_SCALAR
    };
    
    private static final int[] float_rep_list =
    {
        DBG_REP_FLOAT,
        DBG_REP_HEXADECIMAL
    };
    /**
     * The trailing comma adds no element, so this list has two entries, the same length as
     * float_rep_list.
     */
    private static final int[] float_result_list =
    {
        DBG_RESULT_SCALAR, DBG_RESULT_SCALAR,
    };
    
    /**
     * Integers default to index 0, decimal; after set_default_rep(DBG_TYPE_INT,
     * DBG_REP_HEXADECIMAL), query_result_type reports index 1 instead.
     */
    private static final int[] int_rep_list =
    {
        DBG_REP_DECIMAL,
        DBG_REP_HEXADECIMAL
    };
    private static final int[] int_result_list =
    {
        DBG_RESULT_SCALAR, DBG_RESULT_SCALAR
    };
    
    /**
     * An array root can be shown expanded, with result kind array, or as a single reference, which
     * is scalar.
     */
    private static final int[] array_rep_list =
    {
        DBG_REP_ARRAY, DBG_REP_REFERENCE
    };
    private static final int[] array_result_list =
    {
        DBG_RESULT_ARRAY, DBG_RESULT_SCALAR
    };
    
    /**
     * An object root offers the same two choices, a class view to expand or a scalar reference.
     */
    private static final int[] object_rep_list =
    {
        DBG_REP_CLASS, DBG_REP_REFERENCE
    };
    private static final int[] object_result_list =
    {
        DBG_RESULT_CLASS, DBG_RESULT_SCALAR
    };
    
    /**
     * Base class nodes offer only the class view, so they always expand and never show as a
     * reference.
     */
    private static final int[] base_class_rep_list =
    {
        DBG_REP_CLASS
    };
    private static final int[] base_class_result_list =
    {
        DBG_RESULT_CLASS
    };
    
    /**
     * Strings are shown as text or as a reference, and both are scalar.
     */
    private static final int[] string_rep_list =
    {
        DBG_REP_STRING, DBG_REP_REFERENCE
    };
    private static final int[] string_result_list =
    {
        DBG_RESULT_SCALAR, DBG_RESULT_SCALAR
    };
    
    /**
     * Used for reference nodes below the root that are neither strings nor base classes, such as
     * an object field or array element, and the only such result kind is pointer.
     */
    private static final int[] reference_rep_list =
    {
        DBG_REP_REFERENCE
    };
    private static final int[] reference_result_list =
    {
        DBG_RESULT_POINTER
    };
    
    /**
     * Used for a root expression whose type is the null type; it can only be shown as a reference.
     */
    private static final int[] null_rep_list =
    {
        DBG_REP_REFERENCE
    };
    private static final int[] null_result_list =
    {
        DBG_RESULT_SCALAR
    };
    
    /**
     * Booleans have a single scalar representation, so query_result_type always reports default
     * index 0 for them.
     */
    private static final int[] boolean_rep_list =
    {
        DBG_REP_BOOLEAN
    };
    private static final int[] boolean_result_list =
    {
        DBG_RESULT_SCALAR
    };
    
    /**
     * Bits of the flags int in FCN_DBG_INITIALIZE: a value of 3 turns on both request generation
     * and debug printing, and 2 turns on printing only.
     */
    private static final int JF_GENERATE_REQUESTS = 0x00000001;
    private static final int JF_DEBUG = 0x00000002;
    
    /**
     * In an incoming packet this bit means more chunks follow and commands must wait. In an
     * outgoing packet it means _reply_buffer still holds text for the next call.
     */
    private static final int PF_EXTENDED = 0x00000001;
    
    /**
     * Every incoming packet must start with this prefix; replies are built without it.
     */
    private static final String packet_prefix = "JEE";
    
    /**
     * Each table maps an Integer id to a wrapper map that holds the item and its links. Ids come
     * from pre-incremented counters, so the first id is 1 and a counter never hands out an id
     * twice within one instance.
     */
    private Hashtable _internal_rep_table;
    private int _internal_rep_id;
    
    private Hashtable _type_result_table;
    private int _type_result_id;
    
    /**
     * Tree nodes are registered under the expression that owns their type result, so freeing a
     * node also unlinks it from that expression's map.
     */
    private Hashtable _tree_node_table;
    private int _tree_node_id;
    
    private Hashtable _eval_result_table;
    private int _eval_result_id;
    
    /**
     * Maps each type code to its default representation code. set_default_rep changes it and
     * query_result_type reads it to choose the default index.
     */
    private int[] _type_defaults;
    
    /**
     * Null when built with the no-argument constructor. It is passed unchanged into every
     * ExpressionContext made by read_context.
     */
    private ExpressionServices _expression_services;
    
    /**
     * _request_buffer holds chunked client input and also every generated internal request.
     * _reply_buffer gathers all replies of a pass until handle_request hands them out in chunks.
     */
    private CommandString _request_buffer;
    private CommandString _reply_buffer;
    
    /**
     * Caps how many member or element queries one fan-out may queue, which limits the work a
     * single large array or class can trigger.
     */
    private boolean _generate_requests;
    private int _max_fields_generated;
    private boolean _debug;
    
    /**
     * Tree node id to the representation last cached for it. generate_format_request and
     * generate_format_requests use this to reformat nodes with the same representation after each
     * evaluation.
     */
    private Hashtable _tree_node_rep_table;
    
    /**
     * private_handle_request sets this before each dispatch. Handlers read it to decide whether to
     * queue a cleanup reply, which happens only for internal requests, and whether to fan out,
     * which happens only for external ones.
     */
    private int _current_request_type;
    
    //*************************************************************************
    
    public ExpressionEvaluator(RemoteDebugger debugger, master_thread_list thread_list, master_module_list module_list)
        {
        // Wraps the debugger handles in one ExpressionServices that every evaluation context
        // shares.
        initialize(new ExpressionServices(debugger, thread_list, module_list));
        }
    
    //*************************************************************************
    
    public ExpressionEvaluator()
        {
        // Runs without a debugger connection, as main does for interactive testing.
        initialize(null);
        }
    
    //*************************************************************************
    
    private void initialize(ExpressionServices expression_services)
        {
        _internal_rep_table = new Hashtable();
        _internal_rep_id = 0;
        
        _type_result_table = new Hashtable();
        _type_result_id = 0;
        
        _tree_node_table = new Hashtable();
        _tree_node_id = 0;
        
        _eval_result_table = new Hashtable();
        _eval_result_id = 0;
        
        _expression_services = expression_services;
        
        _request_buffer = new CommandString();
        _reply_buffer   = new CommandString();
        
        _generate_requests = false;
        // With a cap of 25, an array of 100 elements queried at element 1 queues requests for
        // elements 2 through 26 only.
        _max_fields_generated = 25;
        _debug = false;
        
        _tree_node_rep_table = new Hashtable();
        
        _current_request_type = 0;
        
        //  INITIALIZE THE DEFAULT VALUES
        _type_defaults = new int[DBG_NUM_TYPES];
        
        // Slots not set here keep Java's default of 0, which is DBG_REP_UNKNOWN. For types such as
        // DBG_TYPE_DATE, the loop in query_result_type then finds no match and leaves index 0.
        _type_defaults[DBG_TYPE_UNKNOWN]  = DBG_REP_UNKNOWN;
        _type_defaults[DBG_TYPE_CHAR]     = DBG_REP_CHARACTER;
        _type_defaults[DBG_TYPE_FLOAT]    = DBG_REP_FLOAT;
        _type_defaults[DBG_TYPE_INT]      = DBG_REP_DECIMAL;
        _type_defaults[DBG_TYPE_ARRAY]    = DBG_REP_ARRAY;
        _type_defaults[DBG_TYPE_BOOLEAN]  = DBG_REP_BOOLEAN;
        
        
        //  JAVA SPECIFIC CODE
        
        _type_defaults[DBG_TYPE_CLASS] = DBG_REP_CLASS;
        // Plain references default to reference display, and strings, which are classed as
        // DBG_TYPE_PTR_CHAR, default to text display.
        _type_defaults[DBG_TYPE_PTR] = DBG_REP_REFERENCE;
        _type_defaults[DBG_TYPE_PTR_CHAR] = DBG_REP_STRING;
        }
    
    //*************************************************************************
    
    public String handle_request(String request_packet)
        {
        // more_follows_flag stays 0 for a packet that holds only the prefix. Such a packet runs
        // whatever is buffered and returns the next reply chunk, so a client can drain a long
        // reply by sending bare prefixes.
        int more_follows_flag = 0;
        String reply_packet = "";
        CommandString command_string = new CommandString(request_packet);
        CommandString reply_string = new CommandString();
        
        debug("JEE-REQ) " + command_string.string());
        
        try
            {
            //  APPEND NEW REQUEST TO BUFFER
            if (!request_packet.startsWith(packet_prefix))
                {
                // Jumping to the catch means a packet without the prefix gets an empty reply, and
                // neither buffer is read or cleared.
                throw new Exception();
                }
            
            // Skips past the prefix so the next read starts at the flags int.
            command_string.read(packet_prefix.length());
            if (command_string.chars_left() > 0)
                {
                // The first int is the packet flags. If PF_EXTENDED is set, the chunk is only
                // stored, and no command runs until a packet without the bit arrives.
                more_follows_flag = (command_string.read_int() & PF_EXTENDED) > 0 ? 1 : 0;
                
                // Chunks are concatenated, so a single buffered command may be split across
                // several packets.
                _request_buffer.write(command_string.read_string());
                }
            
            //  EXECUTE ALL NEW COMMANDS
            if (more_follows_flag == 0)
                {
                // Generated requests are written to this same buffer by add_request while the loop
                // runs. The loop therefore keeps going until they are consumed too, which lets one
                // external command trigger a whole chain in a single pass.
                while (_request_buffer.chars_left() > 0)
                    {
                    // Each buffered entry is a request type int followed by a request string, the
                    // layout add_request writes.
                    private_handle_request(_request_buffer.read_int(), _request_buffer.read_string());
                    }
                
                //  CLEAR REQUEST BUFFER
                _request_buffer.clear();
                }
            
            //  RETURN UP TO 1000 CHARACTERS OF REPLY
            if (_reply_buffer.chars_left() > 0)
                {
                // Example: 2500 characters of reply go out as 1000 with PF_EXTENDED, then 1000
                // with PF_EXTENDED, then the last 500 without it.
                int chars_left = _reply_buffer.chars_left();
                int chars_read = (chars_left < 1000 ? chars_left : 1000);
                int flags = 0;
                
                //  CHECK IF MORE WILL FOLLOW BEHIND
                if (chars_read < chars_left)
                    {
                    flags |= PF_EXTENDED;
                    }
                
                //  RETURN REPLY
                reply_string.write_int(flags);
                // The reply packet is the flags int followed by the chunk text, with no prefix.
                reply_string.write_string(_reply_buffer.read(chars_read));
                
                //  CLEAR IF NO MORE TO COME
                if (chars_read == chars_left)
                    {
                    // The buffer is cleared only once its last characters have been sent, so later
                    // commands do not write after stale read-out text.
                    _reply_buffer.clear();
                    }
                }
            }
        catch (Exception e)
            {
            // Any failure while parsing or executing lands here, and the caller gets whatever
            // reply_string held, possibly nothing.
            debug("JEE-ERR) Exception handling request");
            }
        
        reply_packet = reply_string.string();
        
        debug("JEE-REP) " + reply_string.string());
        
        return reply_packet;
        }
    
    //*************************************************************************
    
    private void add_request (int request_type, String request_packet)
        {
        // Writes the same type-then-string layout that the loop in handle_request reads back.
        _request_buffer.write_int(request_type);
        _request_buffer.write_string(request_packet);
        }
    
    //*************************************************************************
    
    private void add_reply(int reply_type, String reply_packet)
        {
        // Null or empty replies are dropped, so commands that write nothing, such as the free
        // commands and the name functions, leave no entry in the reply buffer.
        if (reply_packet != null && reply_packet.length() > 0)
            {
            _reply_buffer.write_int(reply_type);
            _reply_buffer.write_string(reply_packet);
            }
        }
    
    //*************************************************************************
    
    private void private_handle_request(int request_type, String request_packet)
        {
        // Every handler returns a fresh CommandString. If argument reading throws first, cs_reply
        // stays this empty one.
        CommandString cs = new CommandString(request_packet);
        CommandString cs_reply = new CommandString();
        
        int func_code;
        
        debug("JEE-IREQ) " + request_packet);
        
        if (request_type == RT_INTERNAL_REQUEST)
            {
            // Echoing a generated command before running it lets the client see each internal
            // request immediately followed by its cleanup and RT_REPLY entries.
            add_reply(RT_REQUEST, request_packet);
            }
        
        // Set before dispatch so the handler sees whether it serves the client or a generated
        // request.
        _current_request_type = request_type;
        
        try
            {
            func_code = cs.read_int();
            
            switch (func_code)
            {
                case FCN_DBG_INITIALIZE:
                    
                    // Only the two JF bits are examined; any other bits in flags are ignored.
                    int flags = cs.read_int();
                    
                    _generate_requests = (flags & JF_GENERATE_REQUESTS) > 0;
                    _debug = (flags & JF_DEBUG) > 0;
                    
                    break;
                case FCN_DBG_BUILD_INT_REP:
                    
                    // Arguments are read in wire order: the three context fields come first, then
                    // the expression text.
                    cs_reply = build_internal_rep(read_context(cs), cs.read_string());
                    
                    break;
                    
                case FCN_DBG_RESET_INT_REP:
                    
                    reset_internal_rep(cs.read_int());
                    
                    break;
                    
                case FCN_DBG_FREE_INT_REP:
                    
                    free_internal_rep(cs.read_int());
                    
                    break;
                    
                case FCN_DBG_VALIDATE_EXPR:
                    
                    // Here the rep id is read before the context, the reverse of the build
                    // command.
                    cs_reply = validate_expression(cs.read_int(), read_context(cs));
                    
                    break;
                    
                case FCN_DBG_FREE_TYPE_RESULT:
                    
                    free_type_result(cs.read_int());
                    
                    break;
                    
                case FCN_DBG_TEST_EXPR:
                    
                    cs_reply = test_expression(cs.read_int(), read_context(cs));
                    
                    break;
                    
                case FCN_DBG_BUILD_ROOT_NODE:
                    
                    cs_reply = build_root_node(cs.read_int());
                    
                    break;
                    
                case FCN_DBG_QUERY_RESULT_TYPE:
                    
                    // Two ints follow, the type result id and then the tree node id; the generated
                    // query_result request writes them in that order.
                    cs_reply = query_result_type(cs.read_int(), cs.read_int());
                    
                    break;
                    
                case FCN_DBG_FREE_TREE_NODE:
                    
                    free_tree_node(cs.read_int());
                    
                    break;
                    
                case FCN_DBG_QUERY_STRUCT_INFO:
                    
                    // Structures never occur in this evaluator, so both structure queries always
                    // report failure without reading arguments.
                    cs_reply.write_int(DBG_STRUCT_INFO_FAILED);
                    
                    break;
                    
                case FCN_DBG_QUERY_ARRAY_INFO:
                    
                    cs_reply = query_array_info(cs.read_int(), cs.read_int());
                    
                    break;
                    
                case FCN_DBG_QUERY_CLASS_INFO:
                    
                    cs_reply = query_class_info(cs.read_int(), cs.read_int());
                    
                    break;
                    
                case FCN_DBG_QUERY_STRUCT_ELEM:
                    
                    cs_reply.write_int(DBG_STRUCT_ELEM_INFO_FAILED);
                    
                    break;
                    
                case FCN_DBG_QUERY_ARRAY_ELEM:
                    
                    // Three ints follow: type result id, tree node id, then the 1-based element
                    // number.
                    cs_reply = query_array_element(cs.read_int(), cs.read_int(), cs.read_int());
                    
                    break;
                    
                case FCN_DBG_QUERY_CLASS_DATAMEM:
                    
                    cs_reply = query_class_datamem(cs.read_int(), cs.read_int(), cs.read_int());
                    
                    break;
                    
                case FCN_DBG_QUERY_CLASS_BASECLASS:
                    
                    cs_reply = query_class_baseclass(cs.read_int(), cs.read_int(), cs.read_int());
                    
                    break;
                    
                case FCN_DBG_EVALUATE_EXPR:
                    
                    cs_reply = evaluate_expression(cs.read_int(), read_context(cs));
                    
                    break;
                    
                case FCN_DBG_FREE_EVAL_RESULT:
                    
                    free_eval_result(cs.read_int());
                    
                    break;
                    
                case FCN_DBG_FORMAT_TREE_VALUE:
                    
                    cs_reply = format_tree_value(cs.read_int(), cs.read_int(), cs.read_int());
                    
                    break;
                    
                case FCN_DBG_UPDATE_TREE_VALUE:
                    
                    // Updating values is refused outright.
                    cs_reply.write_int(DBG_UPDATE_NOT_SUPPORTED);
                    
                    break;
                    
                case FCN_DBG_STRUCT_ELEM_NAME:
                case FCN_DBG_CLASS_DATAMEM_NAME:
                case FCN_DBG_CLASS_BASECLASS_NAME:
                case FCN_DBG_ARRAY_ELEM_NAME:
                case FCN_DBG_DEREF_POINTER_NAME:
                case FCN_DBG_BUILD_TYPE_NAME:
                    
                    // These cases write nothing, so add_reply drops the empty result and the
                    // client gets no reply for them.
                    break;	// GET NAME BY OTHER MEANS
                    
                case FCN_DBG_QUERY_TYPES:
                    
                    cs_reply = query_types();
                    
                    break;
                    
                case FCN_DBG_QUERY_TYPE_REPS:
                    
                    cs_reply = query_type_reps(cs.read_int());
                    
                    break;
                    
                case FCN_DBG_SET_DEFAULT_REP:
                    
                    cs_reply = set_default_rep(cs.read_int(), cs.read_int());
                    
                    break;
                    
                case FCN_DBG_CHECK_TEST_EXPRESSION:
                    
                    cs_reply = check_test_expression(cs.read_int());
                    
                    break;
                    
                default:
                    
                    // Unknown codes also produce an empty reply after this message.
                    debug("JEE-IERR) Unknown function: " + func_code);
                    
                    break;
                    
            }
            }
        catch (Exception e)
            {
            //  HUH - DON'T KNOW WHAT HAPPENED
            debug("JEE-IERR) Invalid request: " + request_packet);
            }
        
        // If reading the arguments threw, cs_reply is still the empty one created at the start,
        // and add_reply drops it.
        debug("JEE-IREP) " + cs_reply.string());
        
        add_reply(RT_REPLY, cs_reply.string());
        }
    
    //*************************************************************************
    
    public void prepare_for_execution()
        {
        //  RESET ALL INTERNAL LISTS TOO
        Enumeration enumeration = _internal_rep_table.elements();
        // Every stored object is reset, but the entries stay in their tables, so ids the client
        // holds remain usable afterwards.
        while (enumeration.hasMoreElements())
            {
            ((InternalRepMap)enumeration.nextElement()).internal_rep().reset();
            }
        
        enumeration = _type_result_table.elements();
        while (enumeration.hasMoreElements())
            {
            ((TypeResultMap)enumeration.nextElement()).type_result().reset();
            }
        
        enumeration = _eval_result_table.elements();
        while (enumeration.hasMoreElements())
            {
            ((EvalResultMap)enumeration.nextElement()).eval_result().reset();
            }
        
        enumeration = _tree_node_table.elements();
        while (enumeration.hasMoreElements())
            {
            ((TreeNodeMap)enumeration.nextElement()).tree_node().reset();
            }
        }
    
    //*************************************************************************
    
    private CommandString build_internal_rep(ExpressionContext context, String expr_text)
        {
        // The Expression is built before an id is assigned. If its constructor throws, no entry is
        // added and only DBG_BUILD_EXPR_INVALID is returned.
        CommandString cs = new CommandString();
        int rep_id;
        
        try
            {
            //  BUILD THE INTERNAL REPRESENTATION
            Expression expression = new Expression(expr_text);
            
            //  ASSIGN AN ID
            rep_id = add_internal_rep(expression);
            
            //  CHECK IF AUTO REQUEST GENERATION
            if (_current_request_type == RT_INTERNAL_REQUEST)
                {
                //  ADD IN THE CLEANUP REQUEST
                cs.write_int(FCN_DBG_FREE_INT_REP);
                // For an internal request, the cleanup command goes to the reply buffer ahead of
                // this reply, so the client gets echo, cleanup, then result.
                cs.write_int(rep_id);
                
                add_reply(RT_CLEANUP_REQUEST, cs.string());
                cs.clear();
                }
            
            //  RETURN VALID RETURN CODE (OKAY)
            cs.write_int(DBG_BUILD_EXPR_VALID);
            // On success the reply is the valid code followed by the new rep id.
            cs.write_int(rep_id);
            }
        catch (Exception e)
            {
            //  INVALID EXPRESSION - ERROR
            cs.write_int(DBG_BUILD_EXPR_INVALID);
            }
        
        return cs;
        }
    
    //*************************************************************************
    
    private void reset_internal_rep(int rep_id)
        {
        // An unknown rep_id gives a null expression, and the throw from calling reset on it is
        // swallowed, so nothing happens.
        try
            {
            //  GET THE INTERNAL REPRESENTATION
            Expression expression = get_internal_rep(rep_id);
            
            //  RESET EXPRESSION
            expression.reset();
            }
        catch (Exception e) {}
        }
    
    //*************************************************************************
    
    private CommandString validate_expression(int rep_id, ExpressionContext context)
        {
        // An unknown rep_id makes get_internal_rep return null, so validate throws a
        // NullPointerException, which the last catch reports as DBG_VALIDATE_FAILED.
        CommandString cs = new CommandString();
        int type_result_id;
        
        try
            {
            //  GET THE INTERNAL REPRESENTATION
            Expression expression = get_internal_rep(rep_id);
            
            //  VALIDATE THE EXPRESSION
            TypeResultInfo type_result = expression.validate(context);
            
            //  ASSIGN AN ID TO THE RESULT
            type_result_id = add_type_result(type_result, rep_id);
            
            //  CHECK IF AUTO REQUEST GENERATION
            if (_current_request_type == RT_INTERNAL_REQUEST)
                {
                //  ADD IN THE CLEANUP REQUEST
                cs.write_int(FCN_DBG_FREE_TYPE_RESULT);
                cs.write_int(type_result_id);
                
                add_reply(RT_CLEANUP_REQUEST, cs.string());
                cs.clear();
                }
            
            //  RETURN VALID RETURN CODE (VALID) - EVEN THOUGH VALID ARRAY TYPE MAY BE UNKOWN
            cs.write_int(DBG_VALIDATE_VALID);
            // The valid reply is complete at this point; the array step below can only change the
            // stored type, not the reply.
            cs.write_int(type_result_id);
            
            //  FOR COMPATIBILITY... WE WILL DO EVALUATION TO GET ARRAY BOUNDS
            try
                {
                // For arrays, the element count is taken from an actual evaluation and stored in
                // the validated type. expression_result_changed later compares against it, and
                // query_array_info reports it. Any failure here is ignored and the count is left
                // as it was.
                if (type_result.data_type().is_array())
                    {
                    //  EVALUATE THE EXPRESSION
                    EvalResultInfo eval_result = expression.evaluate(context);
                    
                    //  GET NUMBER OF ELEMENTS FROM VALUE
                    type_result.data_type().as_array().set_num_elements(eval_result.value().data_type().as_array().num_elements());
                    }
                }
            catch (Exception e) {}
            }
        catch (NotSupportedException e)
            {
            //  NOT SUPPORTED EXPRESSIONS
            cs.write_int(DBG_VALIDATE_NOT_SUPPORTED);
            }
        catch (IncompatTypeException e)
            {
            
            //  INCOMPATIBLE TYPES (E.G. ADDING INCOMPATIBLE TYPES)
            cs.write_int(DBG_VALIDATE_INCOMPAT_TYPES);
            }
        catch (InvalidSymbolException e)
            {
            
            //  INVALID SYMBOLS
            cs.write_int(DBG_VALIDATE_INVALID_SYMBOL);
            }
        catch (Exception e)
            {
            
            //  EXPRESSION FAILED
            cs.write_int(DBG_VALIDATE_FAILED);
            }
        
        return cs;
        }
    
    //*************************************************************************
    
    private CommandString test_expression(int rep_id, ExpressionContext context)
        {
        // Specific exceptions are caught before the general one, so a divide by zero reports its
        // own code rather than DBG_TEST_FAILED.
        CommandString cs = new CommandString();
        
        try
            {
            //  GET THE INTERNAL REPRESENTATION
            Expression expression = get_internal_rep(rep_id);
            
            //  TEST THE EXPRESSION
            if (expression.test(context))
                {
                
                //  EXPRESSION TRUE
                cs.write_int(DBG_TEST_TRUE);
                }
            else
                {
                
                //  EXPRESSION FALSE
                cs.write_int(DBG_TEST_FALSE);
                }
            }
        catch (NotSupportedException e)
            {
            
            //  TEST FAILED - EXPRESSION NOT SUPPORTED
            cs.write_int(DBG_TEST_NOT_SUPPORTED);
            }
        catch (DivideByZeroException e)
            {
            
            //  DIVIDED BY ZERO
            cs.write_int(DBG_TEST_DIVIDE_BY_ZERO);
            }
        catch (Exception e)
            {
            
            //  EXPRESSION FAILED TO EVALUATE
            cs.write_int(DBG_TEST_FAILED);
            }
        
        return cs;
        }
    
    //*************************************************************************
    
    private CommandString build_root_node(int type_result_id)
        {
        // An unknown type_result_id gives a null type result, and the throw from calling data_type
        // on it ends in DBG_BUILD_ROOT_FAILED.
        CommandString cs = new CommandString();
        int tree_node_id;
        
        try
            {
            //  GET THE TYPE RESULT
            TypeResultInfo type_result = get_type_result(type_result_id);
            
            //  GET THE DATA TYPE
            DataType data_type = type_result.data_type();
            
            //  CREATE THE ROOT NODE
            TreeNodeInfo tree_node = new TreeNodeInfo(data_type);
            
            //  ADD THE TREE NODE INTO THE MAPS
            tree_node_id = add_tree_node(tree_node, type_result_id);
            
            //  CHECK IF AUTO REQUEST GENERATION
            if (_current_request_type == RT_INTERNAL_REQUEST)
                {
                //  ADD IN THE CLEANUP REQUEST
                cs.write_int(FCN_DBG_FREE_TREE_NODE);
                cs.write_int(tree_node_id);
                
                add_reply(RT_CLEANUP_REQUEST, cs.string());
                cs.clear();
                }
            
            //  RETURN VALID RETURN CODE (OKAY)
            cs.write_int(DBG_BUILD_ROOT_OKAY);
            // The reply is the okay code then the new node id; the id also links to the type
            // result's expression through add_tree_node.
            cs.write_int(tree_node_id);
            
            //  ADD AN EXTENDED REQUEST TO QUERY THE RESULT TYPE
            if (_generate_requests)
                {
                // Chains straight into a result type query for the new root, which in turn queues
                // class or array info and a format request.
                generate_query_result_request(type_result_id, tree_node_id);
                }
            }
        catch (Exception e)
            {
            
            //  COULD NOT CREATE TREE NODE
            cs.write_int(DBG_BUILD_ROOT_FAILED);
            }
        
        return cs;
        }
    
    //*************************************************************************
    
    private CommandString query_result_type(int type_result_id, int tree_node_id)
        {
        // Chooses the rep and result lists by testing the node type in a fixed order. Boolean
        // comes first, then character, integral, floating point and reference. Within references,
        // strings are checked first, then the root node's object, array or null type, then base
        // class nodes, and any other reference becomes a pointer.
        CommandString cs = new CommandString();
        int[] result_list = null;
        int[] rep_list = null;
        int struct_type = DBG_TYPE_UNKNOWN;
        int default_rep = 0;
        
        try
            {
            //  GET THE TYPE RESULT
            TypeResultInfo type_result = get_type_result(type_result_id);
            
            //  GET THE TREE NODE
            TreeNodeInfo tree_node = get_tree_node(tree_node_id);
            
            //  GET THE DATA TYPE
            DataType data_type = tree_node.data_type();
            
            //  DETERMINE WHICH DATA TYPES ARE AVAILABLE FOR OUR USE
            if (data_type.is_boolean())
                {
                result_list = boolean_result_list;
                rep_list = boolean_rep_list;
                struct_type = DBG_TYPE_BOOLEAN;
                }
            else if (data_type.is_character())
                {
                result_list = char_result_list;
                rep_list = char_rep_list;
                struct_type = DBG_TYPE_CHAR;
                }
            else if (data_type.is_integral())
                {
                result_list = int_result_list;
                rep_list = int_rep_list;
                struct_type = DBG_TYPE_INT;
                }
            else if (data_type.is_floating_point())
                {
                result_list = float_result_list;
                rep_list = float_rep_list;
                struct_type = DBG_TYPE_FLOAT;
                }
            else if (data_type.is_reference())
                {
                if (data_type.is_string())
                    {
                    result_list = string_result_list;
                    rep_list = string_rep_list;
                    struct_type = DBG_TYPE_PTR_CHAR;
                    }
                else if (tree_node.is_root_node())
                    {
                    if (data_type.is_object())
                        {
                        result_list = object_result_list;
                        rep_list = object_rep_list;
                        struct_type = DBG_TYPE_CLASS;
                        }
                    else if (data_type.is_array())
                        {
                        result_list = array_result_list;
                        rep_list = array_rep_list;
                        struct_type = DBG_TYPE_ARRAY;
                        }
                    else if (data_type.is_null())
                        {
                        result_list = null_result_list;
                        rep_list = null_rep_list;
                        struct_type = DBG_TYPE_PTR;
                        }
                    }
                else if (tree_node.is_base_class())
                    {
                    //  BASE CLASS SPECIAL
                    result_list = base_class_result_list;
                    rep_list = base_class_rep_list;
                    struct_type = DBG_TYPE_CLASS;
                    }
                else
                    {
                    result_list = reference_result_list;
                    rep_list = reference_rep_list;
                    struct_type = DBG_TYPE_PTR;
                    }
                }
            
            // default_rep is the index of the type's default within rep_list and stays 0 if the
            // default is missing. Example: for floats with the default DBG_REP_FLOAT, index 0 is
            // sent.
            if (struct_type != DBG_TYPE_UNKNOWN)
                {
                for (int index = 0; index < rep_list.length; ++index)
                    {
                    if (rep_list[index] == _type_defaults[struct_type])
                        {
                        default_rep = index;
                        
                        break;
                        }
                    }
                }
            
            //  RETURN VALID RETURN CODE (VALID)
            cs.write_int(DBG_RESULT_TYPE_OKAY);
            // If no branch matched, result_list is null and build_integer_list throws on it. The
            // catch then turns the reply into DBG_RESULT_TYPE_UNKNOWN.
            cs.write(build_integer_list(result_list));
            cs.write(build_integer_list(rep_list));
            cs.write_int(default_rep);
            cs.write_string(data_type.name());
            
            //  ADD AN EXTENDED REQUEST TO QUERY THE CLASS OR ARRAY INFO
            if (_generate_requests)
                {
                // Only class and array nodes have children to query; scalars go straight to
                // caching and formatting.
                if (struct_type == DBG_TYPE_CLASS)
                    {
                    generate_query_class_request(type_result_id, tree_node_id);
                    }
                else if (struct_type == DBG_TYPE_ARRAY)
                    {
                    generate_query_array_request(type_result_id, tree_node_id);
                    }
                
                if (default_rep < rep_list.length)
                    {
                    // Caching the default rep before generate_format_request is needed, because
                    // that method queues nothing for a node with no cached rep.
                    cache_rep_for_tree_node(tree_node_id, rep_list[default_rep]);
                    }
                
                generate_format_request(tree_node_id);
                }
            }
        catch (Exception e)
            {
            
            //  COULD NOT RECOGNIZE DATA TYPE
            cs.clear();
            // Parts of the okay reply may already be written when the throw happens, so the buffer
            // is emptied before the failure code.
            cs.write_int(DBG_RESULT_TYPE_UNKNOWN);
            }
        
        return cs;
        }
    
    //*************************************************************************
    
    private CommandString query_array_info(int type_result_id, int tree_node_id)
        {
        // The count comes from the array type stored in the node. For a root it was set during
        // validation from an evaluated value.
        CommandString cs = new CommandString();
        
        try
            {
            //  GET THE TYPE RESULT
            TypeResultInfo type_result = get_type_result(type_result_id);
            
            //  GET THE TREE NODE
            TreeNodeInfo tree_node = get_tree_node(tree_node_id);
            
            //  GET THE DATA TYPE
            DataType data_type = tree_node.data_type();
            
            if (data_type.is_array())
                {
                int num_elements = data_type.as_array().num_elements();
                
                //  RETURN VALID RETURN CODE (VALID)
                cs.write_int(DBG_ARRAY_INFO_OKAY);
                cs.write_int(num_elements);
                cs.write_int(0);	//  ALWAYS ONE-D
                }
            else
                {
                
                //  NOT AN ARRAY TYPE
                cs.write_int(DBG_ARRAY_INFO_FAILED);
                }
            }
        catch (Exception e)
            {
            
            //  COULD NOT RECOGNIZE DATA TYPE
            cs.write_int(DBG_ARRAY_INFO_FAILED);
            }
        
        return cs;
        }
    
    //*************************************************************************
    
    private CommandString query_class_info(int type_result_id, int tree_node_id)
        {
        // A node that is not an object writes nothing. The empty check below then turns that into
        // DBG_CLASS_INFO_FAILED.
        CommandString cs = new CommandString();
        
        try
            {
            //  GET THE TYPE RESULT
            TypeResultInfo type_result = get_type_result(type_result_id);
            
            //  GET THE TREE NODE
            TreeNodeInfo tree_node = get_tree_node(tree_node_id);
            
            //  GET THE DATA TYPE
            DataType data_type = tree_node.data_type();
            
            if (data_type.is_object())
                {
                ObjectType object_type = data_type.as_object();
                int num_data_members = object_type.fields().size();
                // Sent as 1 or 0 so the client knows whether a base class query will succeed.
                int is_base_class = object_type.base_class() != null ? 1 : 0;
                
                //  RETURN VALID RETURN CODE (VALID)
                cs.write_int(DBG_CLASS_INFO_OKAY);
                cs.write_int(num_data_members);
                cs.write_int(is_base_class);
                }
            }
        catch (Exception e) {}
        
        // An empty buffer means no success reply was written, whether because of a type mismatch,
        // a thrown lookup or an out-of-range index.
        if (cs.chars_left() == 0)
            {
            //  COULD NOT RECOGNIZE DATA TYPE
            cs.write_int(DBG_CLASS_INFO_FAILED);
            }
        
        return cs;
        }
    
    //*************************************************************************
    
    private CommandString query_array_element(int type_result_id, int tree_node_id, int which_element)
        {
        // Element numbers are 1-based on the wire and 0-based in the node. Asking for element 3 of
        // a 10-element array builds a node for index 2.
        CommandString cs = new CommandString();
        
        try
            {
            //  GET THE TYPE RESULT
            TypeResultInfo type_result = get_type_result(type_result_id);
            
            //  GET THE TREE NODE
            TreeNodeInfo tree_node = get_tree_node(tree_node_id);
            
            //  GET THE DATA TYPE
            DataType data_type = tree_node.data_type();
            
            if (data_type.is_array())
                {
                //  CHECK THAT ELEM NUMBER IS IN RANGE
                int num_elements = data_type.as_array().num_elements();
                // Numbers outside 1 to num_elements write nothing, so the reply becomes
                // DBG_ARRAY_ELEM_INFO_FAILED.
                if (which_element >= 1 && which_element <= num_elements)
                    {
                    //  GET THE ELEMENT TYPE
                    DataType element_type = data_type.as_array().element_type();
                    
                    //  CREATE THE ARRAY ELEMENT TREE NODE
                    TreeNodeInfo array_elem_node = new ArrayElementTreeNodeInfo(tree_node, element_type, which_element - 1);
                    
                    //  ADD THE TREE NODE INTO THE MAPS
                    int tree_node_id2 = add_tree_node(array_elem_node, type_result_id);
                    
                    //  CHECK IF AUTO REQUEST GENERATION
                    if (_current_request_type == RT_INTERNAL_REQUEST)
                        {
                        //  ADD IN THE CLEANUP REQUEST
                        cs.write_int(FCN_DBG_FREE_TREE_NODE);
                        cs.write_int(tree_node_id2);
                        
                        add_reply(RT_CLEANUP_REQUEST, cs.string());
                        cs.clear();
                        }
                    
                    //  RETURN VALID RETURN CODE (VALID)
                    cs.write_int(DBG_ARRAY_ELEM_INFO_OKAY);
                    // The reply is the okay code followed by the new element node id.
                    cs.write_int(tree_node_id2);
                    
                    //  ADD AN EXTENDED REQUEST TO QUERY THE ARRAY ELEMENT TYPE
                    if (_generate_requests)
                        {
                        // Only an external request fans out. The element queries it queues run as
                        // internal requests, so they do not fan out again. Example: the client
                        // asks for element 3 of 10, and requests for elements 4 through 10, seven
                        // of them, are queued, capped at _max_fields_generated.
                        generate_query_result_request(type_result_id, tree_node_id2);
                        
                        //  ONLY FOR AN EXTERNAL REQUEST
                        if (_current_request_type == RT_REQUEST)
                            {
                            //  ADD AN EXTENDED REQUEST TO QUERY ALL THE ARRAY ELEMENTS
                            generate_array_element_requests(type_result_id, tree_node_id, which_element + 1, num_elements - which_element);
                            }
                        }
                    }
                }
            }
        catch (Exception e) {}
        
        if (cs.chars_left() == 0)
            {
            //  COULD NOT RECOGNIZE DATA TYPE
            cs.write_int(DBG_ARRAY_ELEM_INFO_FAILED);
            }
        
        return cs;
        }
    
    //*************************************************************************
    
    private CommandString query_class_datamem(int type_result_id, int tree_node_id, int which_datamem)
        {
        CommandString cs = new CommandString();
        
        try
            {
            //  GET THE TYPE RESULT
            TypeResultInfo type_result = get_type_result(type_result_id);
            
            //  GET THE TREE NODE
            TreeNodeInfo tree_node = get_tree_node(tree_node_id);
            
            //  GET THE DATA TYPE
            DataType data_type = tree_node.data_type();
            
            if (data_type.is_object())
                {
                //  GET FIELDS
                Vector fields = data_type.as_object().fields();
                
                //  CHECK THAT DATAMEM INDEX IS IN RANGE
                if (which_datamem >= 1 && which_datamem <= fields.size())
                    {
                    // Data member numbers are 1-based, so member 1 is fields element 0.
                    FieldType field = (FieldType)fields.elementAt(which_datamem - 1);
                    
                    //  CREATE THE CLASS FIELD TREE NODE
                    TreeNodeInfo class_datamem_node = new ClassFieldTreeNodeInfo(tree_node, field);
                    
                    //  ADD THE TREE NODE INTO THE MAPS
                    int tree_node_id2 = add_tree_node(class_datamem_node, type_result_id);
                    
                    //  CHECK IF AUTO REQUEST GENERATION
                    if (_current_request_type == RT_INTERNAL_REQUEST)
                        {
                        //  ADD IN THE CLEANUP REQUEST
                        cs.write_int(FCN_DBG_FREE_TREE_NODE);
                        cs.write_int(tree_node_id2);
                        
                        add_reply(RT_CLEANUP_REQUEST, cs.string());
                        cs.clear();
                        }
                    
                    //  RETURN VALID RETURN CODE (VALID)
                    cs.write_int(DBG_CLASS_DATA_MEM_INFO_OKAY);
                    cs.write_int(tree_node_id2);
                    // Unlike array elements, the reply carries the field name, because the name
                    // functions in the dispatcher return nothing.
                    cs.write_string(field.name());
                    
                    //  ADD AN EXTENDED REQUEST TO QUERY THE CLASS DATAMEM TYPE
                    if (_generate_requests)
                        {
                        // As with arrays, only the client's own request queues the remaining
                        // members and, when the class has one, the base class query. A client that
                        // asks for member 1 of 4 therefore gets members 2 to 4 and the base class
                        // in the same pass.
                        generate_query_result_request(type_result_id, tree_node_id2);
                        
                        //  ONLY FOR AN EXTERNAL REQUEST
                        if (_current_request_type == RT_REQUEST)
                            {
                            //  ADD AN EXTENDED REQUEST TO QUERY ALL THE CLASS DATAMEMS
                            generate_class_member_requests(type_result_id, tree_node_id, which_datamem + 1, fields.size() - which_datamem);
                            
                            //  GENERATE A REQUEST TO QUERY THE BASECLASS
                            if (data_type.as_object().base_class() != null)
                                {
                                generate_class_baseclass_request(type_result_id, tree_node_id);
                                }
                            }
                        }
                    }
                }
            }
        catch (Exception e) {}
        
        if (cs.chars_left() == 0)
            {
            //  COULD NOT RECOGNIZE DATA TYPE
            cs.write_int(DBG_CLASS_DATA_MEM_INFO_FAILED);
            }
        
        return cs;
        }
    
    //*************************************************************************
    
    private CommandString query_class_baseclass(int type_result_id, int tree_node_id, int which_base_class)
        {
        // The base class becomes a child node of the class node, and query_result_type treats it
        // specially because is_base_class is true for it.
        CommandString cs = new CommandString();
        
        try
            {
            //  GET THE TYPE RESULT
            TypeResultInfo type_result = get_type_result(type_result_id);
            
            //  GET THE TREE NODE
            TreeNodeInfo tree_node = get_tree_node(tree_node_id);
            
            //  GET THE DATA TYPE
            DataType data_type = tree_node.data_type();
            
            // There is at most one base class, so only number 1 is accepted, and only where the
            // class has one. Otherwise nothing is written, and that ends in the failure reply.
            if (data_type.is_object() && which_base_class == 1 && data_type.as_object().base_class() != null)
                {
                //  GET BASE_CLASS
                ObjectType base_class = data_type.as_object().base_class();
                
                //  CREATE THE BASECLASS TREE NODE
                TreeNodeInfo base_class_node = new BaseClassTreeNodeInfo(tree_node, base_class);
                
                //  ADD THE TREE NODE INTO THE MAPS
                int tree_node_id2 = add_tree_node(base_class_node, type_result_id);
                
                //  CHECK IF AUTO REQUEST GENERATION
                if (_current_request_type == RT_INTERNAL_REQUEST)
                    {
                    //  ADD IN THE CLEANUP REQUEST
                    cs.write_int(FCN_DBG_FREE_TREE_NODE);
                    cs.write_int(tree_node_id2);
                    
                    add_reply(RT_CLEANUP_REQUEST, cs.string());
                    cs.clear();
                    }
                
                //  RETURN VALID RETURN CODE (VALID)
                cs.write_int(DBG_CLASS_BASE_CLASS_INFO_OKAY);
                cs.write_int(tree_node_id2);
                // The reply is the okay code, the new node id and the base class name.
                cs.write_string(base_class.name());
                
                //  ADD AN EXTENDED REQUEST TO QUERY THE BASECLASS TYPE
                if (_generate_requests)
                    {
                    generate_query_result_request(type_result_id, tree_node_id2);
                    }
                }
            }
        catch (Exception e) {}
        
        if (cs.chars_left() == 0)
            {
            //  COULD NOT RECOGNIZE DATA TYPE
            cs.write_int(DBG_CLASS_BASE_CLASS_INFO_FAILED);
            }
        
        return cs;
        }
    
    //*************************************************************************
    
    private CommandString evaluate_expression(int rep_id , ExpressionContext context)
        {
        CommandString cs = new CommandString();
        int eval_result_id;
        
        try
            {
            //  EVALUATE THE EXPRESSION
            Expression expression = get_internal_rep(rep_id);
            // The result is stored before the change check so it has an id. If the shape changed,
            // it is freed at once and the client gets only DBG_EVALUATE_REBUILD_EXPRESSION, with
            // no id.
            EvalResultInfo eval_result = expression.evaluate(context);
            
            //  ADD IN THE EVALUATION RESULT
            eval_result_id = add_eval_result(eval_result, rep_id);
            
            //  CHECK IF THE RESULT HAS CHANGED... REQUIRING REBUILD
            if (expression_result_changed(rep_id, eval_result))
                {
                //  FREE EVALUATION RESULT
                free_eval_result(eval_result_id);
                
                //  RETURN EVALUATE RETURN CODE (REBUILD EXPRESSION)
                cs.write_int(DBG_EVALUATE_REBUILD_EXPRESSION);
                }
            else
                {
                //  CHECK IF AUTO REQUEST GENERATION
                if (_current_request_type == RT_INTERNAL_REQUEST)
                    {
                    //  ADD IN THE CLEANUP REQUEST
                    cs.write_int(FCN_DBG_FREE_EVAL_RESULT);
                    cs.write_int(eval_result_id);
                    
                    add_reply(RT_CLEANUP_REQUEST, cs.string());
                    cs.clear();
                    }
                
                //  RETURN EVALUATED RETURN CODE (EVALUATED)
                cs.write_int(DBG_EVALUATE_EVALUATED);
                cs.write_int(eval_result_id);
                // The reply carries the evaluation result's name after its id.
                cs.write_string(eval_result.name());
                
                //  ADD AN EXTENDED REQUEST TO BUILD THE ROOT TREE NODE
                if (_generate_requests)
                    {
                    // The root node request is queued only if the expression has no tree nodes
                    // yet. Format requests go to every existing node with a cached rep, so a
                    // repeat evaluation refreshes values already shown.
                    generate_build_root_node_request(rep_id);
                    generate_format_requests(rep_id, eval_result_id);
                    }
                }
            }
        catch (NotSupportedException e)
            {
            
            //  EVALUATE FAILED - EXPRESSION NOT SUPPORTED
            cs.write_int(DBG_EVALUATE_NOT_SUPPORTED);
            }
        catch (DivideByZeroException e)
            {
            
            //  DIVIDED BY ZERO
            cs.write_int(DBG_EVALUATE_DIVIDE_BY_ZERO);
            }
        catch (NotAllocatedException e)
            {
            
            //  EXPRESSION NOT ALLOCATED
            cs.write_int(DBG_EVALUATE_NOT_ALLOCATED);
            }
        catch (Exception e)
            {
            
            //  EXPRESSION FAILED TO EVALUATE
            cs.write_int(DBG_EVALUATE_FAILED);
            }
        
        return cs;
        }
    
    //*************************************************************************
    
    private CommandString format_tree_value(int tree_node_id, int rep_type, int eval_result_id)
        {
        // The value shown depends on the evaluation result passed in, not on any earlier one, so
        // the same node can be formatted against different evaluations.
        CommandString cs = new CommandString();
        
        try
            {
            //  GET THE TREE NODE
            TreeNodeInfo tree_node = get_tree_node(tree_node_id);
            
            //  GET AN EVALUATION RESULT
            EvalResultInfo eval_result = get_eval_result(eval_result_id);
            
            //  GET THE VALUE
            Value value;
            
            //  CACHE THE CURRENT REPRESENTATION (WE CAN NOT SET IT NOW)
            if (_generate_requests)
                {
                // The rep is cached here, not applied, so later generated format requests reuse
                // the last representation the client chose for this node.
                cache_rep_for_tree_node(tree_node_id, rep_type);
                }
            
            //  ASSIGN EVALUATION AT THIS TIME
            tree_node.reset_values(eval_result.value());
            
            // reset_values must run first so the node reads its value from this evaluation rather
            // than a stale one.
            value = tree_node.value();
            
            //  FORMAT THE VALUE IN GIVEN REPRESENTATION AND RETURN A COMMAND STRING
            //  (THE NUMBERS ARE THE FORMAT STYLES UNDERSTOOD BY Value)
            String formatted_value;
            // Reps without a case here, such as DBG_REP_ARRAY or DBG_REP_CLASS, use style 0.
            switch (rep_type)
            {
                case DBG_REP_HEXADECIMAL:
                    
                    formatted_value = value.format(2);
                    
                    break;
                case DBG_REP_DECIMAL:
                    
                    formatted_value = value.format(1);
                    
                    break;
                case DBG_REP_OCTAL:
                    
                    formatted_value = value.format(3);
                    
                    break;
                case DBG_REP_BINARY:
                    
                    formatted_value = value.format(4);
                    
                    break;
                case DBG_REP_FLOAT:
                    
                    formatted_value = value.format(7);
                    
                    break;
                case DBG_REP_CHARACTER:
                    
                    formatted_value = value.format(6);
                    
                    break;
                case DBG_REP_STRING:
                    
                    formatted_value = value.format(9);
                    
                    break;
                case DBG_REP_BOOLEAN:
                    
                    formatted_value = value.format(5);
                    
                    break;
                case DBG_REP_REFERENCE:
                    
                    formatted_value = value.format(8);
                    
                    break;
                default:
                    
                    formatted_value = value.format(0);
                    
                    break;
            }
            
            //  RETURN VALID RETURN CODE (VALID)
            cs.write_int(DBG_TREE_VALUE_OKAY);
            cs.write_string(formatted_value);
            }
        catch (Exception e)
            {
            
            //  COULD NOT FORMAT DATA TYPE
            cs.write_int(DBG_TREE_VALUE_FAILED);
            }
        
        return cs;
        }
    
    //*************************************************************************
    
    private CommandString query_types()
        {
        CommandString cs = new CommandString();
        
        // Five types are advertised. query_type_reps also answers DBG_TYPE_PTR and
        // DBG_TYPE_BOOLEAN, which are not in this list.
        int[] type_list =
        {
            DBG_TYPE_CHAR,
            DBG_TYPE_FLOAT,
            DBG_TYPE_INT,
            DBG_TYPE_ARRAY,
            DBG_TYPE_CLASS
        };
        
        //  RETURN VALID RETURN CODE (VALID)
        cs.write_int(DBG_QUERY_TYPES_OKAY);
        cs.write(build_integer_list(type_list));
        
        //  ADD AN EXTENDED REQUEST TO QUERY TYPE REPS
        if (_generate_requests)
            {
            // Queues one type reps query for each advertised type, so the client receives all
            // their lists in the same pass.
            generate_query_type_reps_request(type_list);
            }
        
        return cs;
        }
    
    //*************************************************************************
    
    private int[] get_representation_list(int struct_type)
        {
        int[] rep_list;
        
        // Only types with a case here have a list. DBG_TYPE_PTR_CHAR is not one of them, so
        // query_type_reps and set_default_rep fail for it.
        switch (struct_type)
        {
            case DBG_TYPE_CHAR:
                
                rep_list = char_rep_list;
                
                break;
            case DBG_TYPE_FLOAT:
                
                rep_list = float_rep_list;
                
                break;
            case DBG_TYPE_INT:
                
                rep_list = int_rep_list;
                
                break;
            case DBG_TYPE_ARRAY:
                
                rep_list = array_rep_list;
                
                break;
            case DBG_TYPE_CLASS:
                
                rep_list = object_rep_list;
                
                break;
            case DBG_TYPE_PTR:
                
                rep_list = reference_rep_list;
                
                break;
            case DBG_TYPE_BOOLEAN:
                
                rep_list = boolean_rep_list;
                
                break;
            default:
                
                rep_list = null;
                
                break;
        }
        
        return rep_list;
        }
    
    //*************************************************************************
    
    private CommandString query_type_reps(int struct_type)
        {
        CommandString cs = new CommandString();
        int[] rep_list = get_representation_list(struct_type);
        
        // Null means the type code has no list, so only the failure code is sent.
        if (rep_list != null)
            {
            //  RETURN VALID RETURN CODE (VALID)
            cs.write_int(DBG_QUERY_TYPE_REPS_OKAY);
            cs.write(build_integer_list(rep_list));
            }
        else
            {
            cs.write_int(DBG_QUERY_TYPE_REPS_FAILED);
            }
        
        return cs;
        }
    
    //*************************************************************************
    
    private CommandString set_default_rep(int struct_type, int rep_type)
        {
        CommandString cs = new CommandString();
        int[] rep_list = get_representation_list(struct_type);
        
        if (rep_list != null)
            {
            // A rep is accepted only if it is in the type's list. Setting DBG_TYPE_INT to
            // DBG_REP_HEXADECIMAL succeeds, while DBG_REP_FLOAT leaves the default unchanged and
            // fails.
            for (int index = 0; index < rep_list.length; ++index)
                {
                if (rep_type == rep_list[index])
                    {
                    //  SET DEFAULT REPRESENTATION
                    _type_defaults[struct_type] = rep_type;
                    
                    cs.write_int(DBG_SET_DEFAULT_REP_OKAY);
                    
                    break;
                    }
                }
            }
        
        // Nothing written means no match was found or the type has no list.
        if (cs.chars_left() == 0)
            {
            cs.write_int(DBG_SET_DEFAULT_REP_FAILED);
            }
        
        return cs;
        }
    
    //*************************************************************************
    
    private CommandString check_test_expression(int type_result_id)
        {
        CommandString cs = new CommandString();
        
        try
            {
            //  GET THE TYPE RESULT
            TypeResultInfo type_result = get_type_result(type_result_id);
            
            // Only a boolean-typed result counts as a usable test. An unknown id throws on the
            // null result and ends up as DBG_TEST_EXPR_INVALID.
            if (type_result.data_type().is_boolean())
                {
                cs.write_int(DBG_TEST_EXPR_VALID);
                }
            }
        catch (Exception e) {}
        
        if (cs.chars_left() == 0)
            {
            cs.write_int(DBG_TEST_EXPR_INVALID);
            }
        
        return cs;
        }
    
    //*************************************************************************
    
    private String build_integer_list(int[] list)
        {
        // The count comes first, then each value; the list {1, 2} is written as 2, 1, 2. A null
        // list throws on its length.
        CommandString cs = new CommandString();
        
        //  WRITE THE NUMBER OF INTS IN THE LIST
        cs.write_int(list.length);
        
        //  WRITE EACH INT FROM THE LIST
        for (int index = 0; index < list.length; ++index)
            {
            cs.write_int(list[index]);
            }
        
        return cs.string();
        }
    
    //*************************************************************************
    
    ExpressionContext read_context(CommandString cs)
        {
        // The three fields are read in fixed order, location, instance and address mode, and every
        // command that carries a context uses this layout.
        String location = cs.read_string();
        String instance = cs.read_string();
        int address_mode = cs.read_int();
        
        return new ExpressionContext(_expression_services, location, instance, address_mode);
        }
    
    //*************************************************************************
    
    public static void main(String[] argv)
        {
        // Reads one request per line from standard input and prints each reply, stopping at end of
        // input or on any read error.
        boolean going = true;
        DataInputStream in_stream = new DataInputStream(System.in);
        String request_string;
        String reply_string;
        ExpressionEvaluator expression_evaluator = new ExpressionEvaluator();
        
        while (going)
            {
            System.out.print("Request: ");
            System.out.flush();
            
            try
                {
                request_string = in_stream.readLine();
                if (request_string != null)
                    {
                    reply_string = expression_evaluator.handle_request(request_string);
                    System.out.println("Result:  " + reply_string);
                    }
                else
                    {
                    going = false;
                    }
                }
            catch (Exception e)
                {
                going = false;
                }
            }
        }
    
    //*************************************************************************
    
    private void debug(String str)
        {
        // Prints only after FCN_DBG_INITIALIZE has set JF_DEBUG, so messages from earlier in the
        // session are lost.
        if (_debug)
            {
            System.out.println(str);
            }
        }
    
    //*************************************************************************
    
    private boolean expression_result_changed(int rep_id, EvalResultInfo eval_result)
        {
        InternalRepMap internal_rep_map;
        TypeResultInfo previous_type_result;
        Enumeration enumeration;
        
        // Only objects and arrays can change shape. Scalars always return false, and so does a
        // missing expression map or an expression with no type result.
        DataType data_type = eval_result.data_type();
        if (data_type.is_object() || data_type.is_array())
            {
            internal_rep_map = (InternalRepMap)_internal_rep_table.get(new Integer(rep_id));
            if (internal_rep_map != null)
                {
                enumeration = internal_rep_map.type_results();
                if (enumeration.hasMoreElements())
                    {
                    // Compares against the first type result listed for the expression, the shape
                    // the client's tree was built from.
                    previous_type_result = get_type_result(((Integer)(enumeration.nextElement())).intValue());
                    if (previous_type_result != null)
                        {
                        DataType previous_data_type = previous_type_result.data_type();
                        
                        if (previous_data_type.is_object() && data_type.is_object())
                            {
                            try
                                {
                                ObjectType previous_object_type = previous_data_type.as_object();
                                ObjectType object_type = data_type.as_object();
                                
                                // A different field count means existing member node numbers no
                                // longer fit.
                                if (previous_object_type.fields().size() != object_type.fields().size())
                                    {
                                    return true;
                                    }
                                }
                            catch (Exception e) {}
                            }
                        else if (previous_data_type.is_array() && data_type.is_array())
                            {
                            try
                                {
                                ArrayType previous_array_type = previous_data_type.as_array();
                                // The new count is read from the evaluated value's type, the same
                                // source validate_expression used to set the stored count.
                                // Example: the stored count is 5 and the new value holds 7, so the
                                // result is true.
                                ArrayType array_type = eval_result.value().data_type().as_array();
                                
                                if (previous_array_type.num_elements() != array_type.num_elements())
                                    {
                                    return true;
                                    }
                                }
                            catch (Exception e) {}
                            }
                        }
                    }
                }
            }
        
        return false;
        }
    
    //*************************************************************************
    
    private void generate_build_root_node_request(int internal_rep_id)
        {
        // Queues a root node build only for an expression that has a type result but no tree nodes
        // yet. Later evaluations therefore reuse the existing tree instead of building a second
        // root.
        CommandString cs = new CommandString();
        InternalRepMap internal_rep_map;
        Enumeration tree_nodes;
        Integer type_result_id;
        Enumeration type_results;
        
        internal_rep_map = (InternalRepMap)_internal_rep_table.get(new Integer(internal_rep_id));
        if (internal_rep_map != null)
            {
            tree_nodes = internal_rep_map.tree_nodes();
            if (!tree_nodes.hasMoreElements())
                {
                type_results = internal_rep_map.type_results();
                if (type_results.hasMoreElements())
                    {
                    type_result_id = (Integer)type_results.nextElement();
                    
                    cs.write_int(FCN_DBG_BUILD_ROOT_NODE);
                    cs.write_int(type_result_id.intValue());
                    
                    add_request(RT_INTERNAL_REQUEST, cs.string());
                    }
                }
            }
        }
    
    //*************************************************************************
    
    private void generate_query_class_request(int type_result_id, int tree_node_id)
        {
        CommandString cs = new CommandString();
        
        // Writes the same two-int argument layout that the class info case reads.
        cs.write_int(FCN_DBG_QUERY_CLASS_INFO);
        cs.write_int(type_result_id);
        cs.write_int(tree_node_id);
        
        add_request(RT_INTERNAL_REQUEST, cs.string());
        }
    
    //*************************************************************************
    
    private void generate_query_array_request(int type_result_id, int tree_node_id)
        {
        CommandString cs = new CommandString();
        
        // Mirrors the class info request, with the array info function code.
        cs.write_int(FCN_DBG_QUERY_ARRAY_INFO);
        cs.write_int(type_result_id);
        cs.write_int(tree_node_id);
        
        add_request(RT_INTERNAL_REQUEST, cs.string());
        }
    
    //*************************************************************************
    
    private void generate_class_baseclass_request(int type_result_id, int tree_node_id)
        {
        CommandString cs = new CommandString();
        
        cs.write_int(FCN_DBG_QUERY_CLASS_BASECLASS);
        cs.write_int(type_result_id);
        cs.write_int(tree_node_id);
        // Always asks for base class 1, the only number query_class_baseclass accepts.
        cs.write_int(1);
        
        add_request(RT_INTERNAL_REQUEST, cs.string());
        }
    
    //*************************************************************************
    
    private void generate_class_member_requests(int type_result_id, int tree_node_id, int start_datamem, int num_datamem)
        {
        int datamem_index;
        CommandString cs = new CommandString();
        
        // The cap applies per call, so a class with 40 members queried at member 1 queues members
        // 2 through 26.
        if (num_datamem > _max_fields_generated)
            {
            num_datamem = _max_fields_generated;
            }
        
        for (int index = 0; index < num_datamem; ++index)
            {
            // Example: with start 4 and count 3, requests for members 4, 5 and 6 are queued.
            datamem_index = start_datamem + index;
            
            cs.clear();
            cs.write_int(FCN_DBG_QUERY_CLASS_DATAMEM);
            cs.write_int(type_result_id);
            cs.write_int(tree_node_id);
            cs.write_int(datamem_index);
            
            add_request(RT_INTERNAL_REQUEST, cs.string());
            }
        }
    
    //*************************************************************************
    
    private void generate_array_element_requests(int type_result_id, int tree_node_id, int start_element, int num_elements)
        {
        int element_index;
        CommandString cs = new CommandString();
        
        if (num_elements > _max_fields_generated)
            {
            num_elements = _max_fields_generated;
            }
        
        // Element numbers stay 1-based here, matching what query_array_element expects.
        for (int index = 0; index < num_elements; ++index)
            {
            element_index = start_element + index;
            
            cs.clear();
            cs.write_int(FCN_DBG_QUERY_ARRAY_ELEM);
            cs.write_int(type_result_id);
            cs.write_int(tree_node_id);
            cs.write_int(element_index);
            
            add_request(RT_INTERNAL_REQUEST, cs.string());
            }
        }
    
    //*************************************************************************
    
    private void generate_query_result_request(int type_result_id, int tree_node_id)
        {
        CommandString cs = new CommandString();
        
        cs.write_int(FCN_DBG_QUERY_RESULT_TYPE);
        cs.write_int(type_result_id);
        cs.write_int(tree_node_id);
        
        add_request(RT_INTERNAL_REQUEST, cs.string());
        }
    
    //*************************************************************************
    
    private void generate_format_requests(int internal_rep_id, int eval_result_id)
        {
        // Only nodes with a cached rep get a format request; a node whose result type was never
        // queried is skipped.
        CommandString cs = new CommandString();
        InternalRepMap internal_rep_map = (InternalRepMap)_internal_rep_table.get(new Integer(internal_rep_id));
        
        if (internal_rep_map != null)
            {
            Enumeration enumeration = internal_rep_map.tree_nodes();
            while (enumeration.hasMoreElements())
                {
                Integer tree_node_id = (Integer)enumeration.nextElement();
                Integer rep_type = (Integer)_tree_node_rep_table.get(tree_node_id);
                
                if (rep_type != null)
                    {
                    cs.clear();
                    cs.write_int(FCN_DBG_FORMAT_TREE_VALUE);
                    cs.write_int(tree_node_id);
                    cs.write_int(rep_type);
                    cs.write_int(eval_result_id);
                    
                    add_request(RT_INTERNAL_REQUEST, cs.string());
                    }
                }
            }
        }
    
    //*************************************************************************
    
    private void generate_format_request(int tree_node_id)
        {
        // Formats one node against the first evaluation result listed for its expression. Before
        // any evaluation exists, nothing is queued.
        CommandString cs = new CommandString();
        TreeNodeMap tree_node_map;
        InternalRepMap internal_rep_map;
        
        tree_node_map = (TreeNodeMap)_tree_node_table.get(new Integer(tree_node_id));
        Integer rep_type = (Integer)_tree_node_rep_table.get(new Integer(tree_node_id));
        
        if (tree_node_map != null && rep_type != null)
            {
            internal_rep_map = (InternalRepMap)_internal_rep_table.get(new Integer(tree_node_map.internal_rep_id()));
            if (internal_rep_map != null)
                {
                Enumeration enumeration = internal_rep_map.eval_results();
                if (enumeration.hasMoreElements())
                    {
                    Integer eval_result_id = (Integer)enumeration.nextElement();

                    cs.write_int(FCN_DBG_FORMAT_TREE_VALUE);
                    cs.write_int(tree_node_id);
                    cs.write_int(rep_type);
                    cs.write_int(eval_result_id);
                    
                    add_request(RT_INTERNAL_REQUEST, cs.string());
                    }
                }
            }
        }
    
    //*************************************************************************
    
    private void generate_query_type_reps_request(int type_list[])
        {
        CommandString cs = new CommandString();
        
        // The buffer is cleared for each type so every request holds one function code and one
        // type.
        for (int index = 0; index < type_list.length; ++index)
            {
            cs.clear();
            cs.write_int(FCN_DBG_QUERY_TYPE_REPS);
            cs.write_int(type_list[index]);
            
            add_request(RT_INTERNAL_REQUEST, cs.string());
            }
        }
    
    //*************************************************************************
    
    private int add_internal_rep(Expression exp)
        {
        // The counter is pre-incremented, so ids start at 1, and id 0, which add_tree_node uses
        // for an unknown type result, never matches an expression.
        Integer rep_id = new Integer(++_internal_rep_id);
        InternalRepMap map = new InternalRepMap(exp);
        
        _internal_rep_table.put(rep_id, map);
        
        return(rep_id.intValue());
        }
    
    //*************************************************************************
    
    private Expression get_internal_rep(int internal_rep_id)
        {
        InternalRepMap map;
        
        // Returns null for an unknown or freed id. Callers then throw when they use it and report
        // their own failure code.
        map = (InternalRepMap)_internal_rep_table.get(new Integer(internal_rep_id));
        if (map != null)
            {
            return(map.internal_rep());
            }
        
        return null;
        }
    
    //*************************************************************************
    
    private void free_internal_rep(int internal_rep_id)
        {
        // Only the expression's entry is removed. Its type results, evaluation results and tree
        // nodes stay in their tables until their own free commands arrive.
        _internal_rep_table.remove(new Integer(internal_rep_id));
        }
    
    //*************************************************************************
    
    private int add_type_result(TypeResultInfo result, int internal_rep_id)
        {
        Integer result_id = new Integer(++_type_result_id);
        TypeResultMap map = new TypeResultMap(result, internal_rep_id);
        
        // The type result is also listed under its expression. expression_result_changed and
        // generate_build_root_node_request read that list.
        _type_result_table.put(result_id, map);
        
        //  MAP TYPE RESULT TO INTERNAL REP AS WELL
        InternalRepMap rep_map = (InternalRepMap)_internal_rep_table.get(new Integer(internal_rep_id));
        if (rep_map != null)
            {
            rep_map.add_type_result(result_id.intValue());
            }
        
        return(result_id.intValue());
        }
    
    //*************************************************************************
    
    private TypeResultInfo get_type_result(int type_result_id)
        {
        TypeResultMap map;
        
        map = (TypeResultMap)_type_result_table.get(new Integer(type_result_id));
        if (map != null)
            {
            return(map.type_result());
            }
        
        return null;
        }
    
    //*************************************************************************
    
    private void free_type_result(int type_result_id)
        {
        // Unlinking from the expression only happens if the entry existed, so freeing an unknown
        // or already freed id does nothing.
        TypeResultMap map = (TypeResultMap)_type_result_table.remove(new Integer(type_result_id));
        if (map != null)
            {
            //  REMOVE TYPE RESULT FROM INTERNAL REP AS WELL
            InternalRepMap rep_map = (InternalRepMap)_internal_rep_table.get(new Integer(map.internal_rep_id()));
            if (rep_map != null)
                {
                rep_map.remove_type_result(type_result_id);
                }
            }
        }
    
    //*************************************************************************
    
    private int add_eval_result(EvalResultInfo result, int internal_rep_id)
        {
        Integer result_id = new Integer(++_eval_result_id);
        EvalResultMap map = new EvalResultMap(result, internal_rep_id);
        
        // Listing the result under its expression lets generate_format_request find an evaluation
        // to format against.
        _eval_result_table.put(result_id, map);
        
        //  MAP EVALUATION RESULT TO INTERNAL REP AS WELL
        InternalRepMap rep_map = (InternalRepMap)_internal_rep_table.get(new Integer(internal_rep_id));
        if (rep_map != null)
            {
            rep_map.add_eval_result(result_id.intValue());
            }
        
        return(result_id.intValue());
        }
    
    //*************************************************************************
    
    private EvalResultInfo get_eval_result(int eval_result_id)
        {
        EvalResultMap map;
        
        map = (EvalResultMap)_eval_result_table.get(new Integer(eval_result_id));
        if (map != null)
            {
            return(map.eval_result());
            }
        
        return null;
        }
    
    //*************************************************************************
    
    private void free_eval_result(int eval_result_id)
        {
        // Also called by evaluate_expression to discard a result whose shape changed.
        EvalResultMap map = (EvalResultMap)_eval_result_table.remove(new Integer(eval_result_id));
        if (map != null)
            {
            //  REMOVE EVALUATION RESULT FROM INTERNAL REP AS WELL
            InternalRepMap rep_map = (InternalRepMap)_internal_rep_table.get(new Integer(map.internal_rep_id()));
            if (rep_map != null)
                {
                rep_map.remove_eval_result(eval_result_id);
                }
            }
        }
    
    //*************************************************************************
    
    private int add_tree_node(TreeNodeInfo node, int type_result_id)
        {
        // Nodes inherit their expression through the type result. If the type result is unknown,
        // they are stored under 0 and belong to no expression.
        int internal_rep_id = 0;
        Integer node_id = new Integer(++_tree_node_id);
        
        TypeResultMap type_result_map = (TypeResultMap)_type_result_table.get(new Integer(type_result_id));
        if (type_result_map != null)
            {
            internal_rep_id = type_result_map.internal_rep_id();
            }
        
        TreeNodeMap map = new TreeNodeMap(node, internal_rep_id);
        
        _tree_node_table.put(node_id, map);
        
        //  MAP TREE NODE TO INTERNAL REP AS WELL
        InternalRepMap rep_map = (InternalRepMap)_internal_rep_table.get(new Integer(internal_rep_id));
        if (rep_map != null)
            {
            rep_map.add_tree_node(node_id.intValue());
            }
        
        return(node_id.intValue());
        }
    
    //*************************************************************************
    
    private TreeNodeInfo get_tree_node(int tree_node_id)
        {
        TreeNodeMap map;
        
        map = (TreeNodeMap)_tree_node_table.get(new Integer(tree_node_id));
        if (map != null)
            {
            return(map.tree_node());
            }
        
        return null;
        }
    
    //*************************************************************************
    
    private void free_tree_node(int tree_node_id)
        {
        // Removes the node, unlinks it from its expression and drops its cached rep, so a later
        // format pass skips it.
        TreeNodeMap map = (TreeNodeMap)_tree_node_table.remove(new Integer(tree_node_id));
        if (map != null)
            {
            //  REMOVE TREE NODE FROM INTERNAL REP AS WELL
            InternalRepMap rep_map = (InternalRepMap)_internal_rep_table.get(new Integer(map.internal_rep_id()));
            if (rep_map != null)
                {
                rep_map.remove_tree_node(tree_node_id);
                }
            }
        
        //  REMOVE THE REP ASSIGNED TO TREE NODE - SO LONG AS NO LONGER NEEDED
        _tree_node_rep_table.remove(new Integer(tree_node_id));
        }
    
    //*************************************************************************
    
    private void cache_rep_for_tree_node(int tree_node_id, int rep_type)
        {
        try
            {
            // Replaces any earlier rep for the node, so the most recent choice is the one reused.
            _tree_node_rep_table.remove(new Integer(tree_node_id));
            _tree_node_rep_table.put(new Integer(tree_node_id), new Integer(rep_type));
            }
        catch (Exception e) {}
        }
    }

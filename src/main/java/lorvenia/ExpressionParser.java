/*
 * Parses one expression from a token stream by recursive descent and builds its syntax tree in
 * `jjtree`. `parse()` calls down a chain of methods, one per precedence level from the conditional
 * operator to primary operands, and each level parses its tighter level first and then loops over
 * its own operator tokens. Leaf methods push identifier and literal nodes. Operator methods open a
 * node after the first operand and close it with the number of operands parsed. Tokens are pulled
 * lazily from `token_source` into a linked chain through `Token.next`: `jj_consume_token` advances
 * along it, `getToken` peeks ahead, and the `jj_2_*`/`jj_3_*` scans walk it speculatively with
 * `jj_scanpos` to tell casts from parenthesized operands. The token chain, scan cursors and tree
 * state are instance fields, so one instance parses one input at a time.
 */
package lorvenia;

import java.io.InputStream;

class ExpressionParser implements ExpressionParserConstants {
  /**
   * Tree-building state shared by every grammar method; leaf methods push nodes onto it and
   * operator methods group the most recent ones under a new node.
   */
  protected JJTExpressionParserState jjtree = new JJTExpressionParserState();

    public SimpleNode parse() throws ParseError {
      // The same `jjtree` object is reused across calls, so it is reset before each parse.
      jjtree.reset();
      Start();
      // `getToken(1)` is the first token the grammar did not consume; it is inspected without
      // being consumed.
      Token oldToken = getToken(1);
      // Any leftover token with a non-empty image means input remains after a complete expression,
      // so the whole parse fails; for "1 2" the grammar stops after "1" and the token "2" triggers
      // `ParseError`.
      if(oldToken.image != null && oldToken.image.length() > 0) {
            throw new ParseError();
      } else {
            return ((SimpleNode)jjtree.rootNode());
      }
    }

  final public void Start() throws ParseError {
    Expression();
  }

  final public void Expression() throws ParseError {
    ConditionalExpression();
  }

  /**
   * A condition followed by the kind-`HOOK` token takes the three-operand form; without it the
   * `ConditionalOr` result is returned unchanged.
   */
  final public void ConditionalExpression() throws ParseError {
    ConditionalOrExpression();
    if (jj_mask_0[getToken(1).kind]) {
      jj_consume_token(HOOK);
      Expression();
      // Kind 66 separates the middle expression from the last operand.
      jj_consume_token(66);
      // The `IfThenElse` node is opened only after the condition and middle expression are already
      // built, so together with the last operand it receives three subtrees.
      jjtree.openDefiniteNode(ASTIfThenElse.jjtCreate("IfThenElse"));
      // The last operand recurses into `ConditionalExpression` rather than `Expression`, so a
      // chain of conditionals nests on its right side.
      ConditionalExpression();
      // The count 3 matches the three subtrees parsed for this node: condition, middle expression
      // and last operand.
      jjtree.closeDefiniteNode(3);
      jjtree.updateCurrentNode(1);
    }
  }

 /**
  * Same loop shape as every binary level below: parse one tighter operand, then for each kind-67
  * token open a `LogicalOr` node, parse the next operand and close the node over two subtrees.
  * Three operands take two passes and give two nodes, the second holding the first as its left
  * subtree.
  */
 final public void ConditionalOrExpression() throws ParseError {
    ConditionalAndExpression();
    label_1:
    while (true) {
      // The mask is true only for kind 67, so any other next token ends the loop and leaves the
      // operand built so far as the result.
      if (jj_mask_1[getToken(1).kind]) {
        ;
      } else {
        break label_1;
      }
      jj_consume_token(67);
      jjtree.openDefiniteNode(ASTLogicalOr.jjtCreate("LogicalOr"));
      ConditionalAndExpression();
    // Closing with 2 takes the result so far and the operand just parsed, which is why the node is
    // opened only after the left operand exists.
    jjtree.closeDefiniteNode(2);
    jjtree.updateCurrentNode(1);
    }
  }


 /**
  * Binds tighter than the `LogicalOr` level because `ConditionalOrExpression` calls it for each
  * operand; kind 68 separates operands of a `LogicalAnd` node.
  */
 final public void ConditionalAndExpression() throws ParseError {
    InclusiveOrExpression();
    label_2:
    while (true) {
      if (jj_mask_2[getToken(1).kind]) {
        ;
      } else {
        break label_2;
      }
      jj_consume_token(68);
      jjtree.openDefiniteNode(ASTLogicalAnd.jjtCreate("LogicalAnd"));
      InclusiveOrExpression();
    jjtree.closeDefiniteNode(2);
    jjtree.updateCurrentNode(1);
    }
  }


 /**
  * Kind 69 separates operands of a `BitwiseOr` node; operands come from the exclusive-or level.
  */
 final public void InclusiveOrExpression() throws ParseError {
    ExclusiveOrExpression();
    label_3:
    while (true) {
      if (jj_mask_3[getToken(1).kind]) {
        ;
      } else {
        break label_3;
      }
      jj_consume_token(69);
      jjtree.openDefiniteNode(ASTBitwiseOr.jjtCreate("BitwiseOr"));
      ExclusiveOrExpression();
    jjtree.closeDefiniteNode(2);
    jjtree.updateCurrentNode(1);
    }
  }


 /**
  * Kind 70 separates operands of a `BitwiseXor` node; operands come from the `AndExpression`
  * level.
  */
 final public void ExclusiveOrExpression() throws ParseError {
    AndExpression();
    label_4:
    while (true) {
      if (jj_mask_4[getToken(1).kind]) {
        ;
      } else {
        break label_4;
      }
      jj_consume_token(70);
      jjtree.openDefiniteNode(ASTBitwiseXor.jjtCreate("BitwiseXor"));
      AndExpression();
    jjtree.closeDefiniteNode(2);
    jjtree.updateCurrentNode(1);
    }
  }


 /**
  * Kind 71 separates operands of a `BitwiseAnd` node; operands come from the equality level.
  */
 final public void AndExpression() throws ParseError {
    EqualityExpression();
    label_5:
    while (true) {
      if (jj_mask_5[getToken(1).kind]) {
        ;
      } else {
        break label_5;
      }
      jj_consume_token(71);
      jjtree.openDefiniteNode(ASTBitwiseAnd.jjtCreate("BitwiseAnd"));
      EqualityExpression();
    jjtree.closeDefiniteNode(2);
    jjtree.updateCurrentNode(1);
    }
  }


 final public void EqualityExpression() throws ParseError {
    InstanceOfExpression();
    label_6:
    while (true) {
      // `jj_mask_6` holds both kinds 72 and 73, so the loop continues while either follows, and
      // the inner test then picks which node to build.
      if (jj_mask_6[getToken(1).kind]) {
        ;
      } else {
        break label_6;
      }
      if (jj_mask_8[getToken(1).kind]) {
        jj_consume_token(72);
        jjtree.openDefiniteNode(ASTEquals.jjtCreate("Equals"));
        InstanceOfExpression();
      jjtree.closeDefiniteNode(2);
      jjtree.updateCurrentNode(1);
      } else if (jj_mask_7[getToken(1).kind]) {
        jj_consume_token(73);
        jjtree.openDefiniteNode(ASTNotEquals.jjtCreate("NotEquals"));
        InstanceOfExpression();
      jjtree.closeDefiniteNode(2);
      jjtree.updateCurrentNode(1);
      } else {
        jj_consume_token(-1);
        throw new ParseError();
      }
    }
  }


 /**
  * Unlike the binary levels this is an `if`, not a loop, so at most one kind-31 token is taken. A
  * second one stays unconsumed and fails the end check in `parse()`.
  */
 final public void InstanceOfExpression() throws ParseError {
    RelationalExpression();
    if (jj_mask_9[getToken(1).kind]) {
      jj_consume_token(31);
      jjtree.openDefiniteNode(ASTInstanceOf.jjtCreate("InstanceOf"));
      // `Type()` pushes its own identifier node, which becomes the second subtree of `InstanceOf`.
      Type();
    jjtree.closeDefiniteNode(2);
    jjtree.updateCurrentNode(1);
    }
  }


 /**
  * The loop mask is the union of kinds 74 to 77; each kind maps to one comparison node, and
  * operands come from the shift level.
  */
 final public void RelationalExpression() throws ParseError {
    ShiftExpression();
    label_7:
    while (true) {
      if (jj_mask_10[getToken(1).kind]) {
        ;
      } else {
        break label_7;
      }
      if (jj_mask_14[getToken(1).kind]) {
        jj_consume_token(74);
        jjtree.openDefiniteNode(ASTLessThan.jjtCreate("LessThan"));
        ShiftExpression();
      jjtree.closeDefiniteNode(2);
      jjtree.updateCurrentNode(1);
      } else if (jj_mask_13[getToken(1).kind]) {
        jj_consume_token(75);
        jjtree.openDefiniteNode(ASTGreaterThan.jjtCreate("GreaterThan"));
        ShiftExpression();
      jjtree.closeDefiniteNode(2);
      jjtree.updateCurrentNode(1);
      } else if (jj_mask_12[getToken(1).kind]) {
        jj_consume_token(76);
        jjtree.openDefiniteNode(ASTLessThanEquals.jjtCreate("LessThanEquals"));
        ShiftExpression();
      jjtree.closeDefiniteNode(2);
      jjtree.updateCurrentNode(1);
      } else if (jj_mask_11[getToken(1).kind]) {
        jj_consume_token(77);
        jjtree.openDefiniteNode(ASTGreaterThanEquals.jjtCreate("GreaterThanEquals"));
        ShiftExpression();
      jjtree.closeDefiniteNode(2);
      jjtree.updateCurrentNode(1);
      } else {
        jj_consume_token(-1);
        throw new ParseError();
      }
    }
  }


 /**
  * Kinds 78, 79 and 80 build `LeftShift`, `SignedRightShift` and `UnsignedRightShift` nodes over
  * operands from the additive level.
  */
 final public void ShiftExpression() throws ParseError {
    AdditiveExpression();
    label_8:
    while (true) {
      if (jj_mask_15[getToken(1).kind]) {
        ;
      } else {
        break label_8;
      }
      if (jj_mask_18[getToken(1).kind]) {
        jj_consume_token(78);
        jjtree.openDefiniteNode(ASTLeftShift.jjtCreate("LeftShift"));
        AdditiveExpression();
      jjtree.closeDefiniteNode(2);
      jjtree.updateCurrentNode(1);
      } else if (jj_mask_17[getToken(1).kind]) {
        jj_consume_token(79);
        jjtree.openDefiniteNode(ASTSignedRightShift.jjtCreate("SignedRightShift"));
        AdditiveExpression();
      jjtree.closeDefiniteNode(2);
      jjtree.updateCurrentNode(1);
      } else if (jj_mask_16[getToken(1).kind]) {
        jj_consume_token(80);
        jjtree.openDefiniteNode(ASTUnsignedRightShift.jjtCreate("UnsignedRightShift"));
        AdditiveExpression();
      jjtree.closeDefiniteNode(2);
      jjtree.updateCurrentNode(1);
      } else {
        jj_consume_token(-1);
        throw new ParseError();
      }
    }
  }


 /**
  * Kind 81 builds `Add` and kind 82 builds `Subtract`; the same two kinds mean unary plus and
  * minus when they begin an operand in `UnaryExpression`.
  */
 final public void AdditiveExpression() throws ParseError {
    MultiplicativeExpression();
    label_9:
    while (true) {
      if (jj_mask_19[getToken(1).kind]) {
        ;
      } else {
        break label_9;
      }
      if (jj_mask_21[getToken(1).kind]) {
        jj_consume_token(81);
        jjtree.openDefiniteNode(ASTAdd.jjtCreate("Add"));
        MultiplicativeExpression();
      jjtree.closeDefiniteNode(2);
      jjtree.updateCurrentNode(1);
      } else if (jj_mask_20[getToken(1).kind]) {
        jj_consume_token(82);
        jjtree.openDefiniteNode(ASTSubtract.jjtCreate("Subtract"));
        MultiplicativeExpression();
      jjtree.closeDefiniteNode(2);
      jjtree.updateCurrentNode(1);
      } else {
        jj_consume_token(-1);
        throw new ParseError();
      }
    }
  }


 /**
  * Kinds 83, 84 and 85 build `Multiply`, `Divide` and `Modulo` over operands from
  * `UnaryExpression`, the tightest binary level.
  */
 final public void MultiplicativeExpression() throws ParseError {
    UnaryExpression();
    label_10:
    while (true) {
      if (jj_mask_22[getToken(1).kind]) {
        ;
      } else {
        break label_10;
      }
      if (jj_mask_25[getToken(1).kind]) {
        jj_consume_token(83);
        jjtree.openDefiniteNode(ASTMultiply.jjtCreate("Multiply"));
        UnaryExpression();
      jjtree.closeDefiniteNode(2);
      jjtree.updateCurrentNode(1);
      } else if (jj_mask_24[getToken(1).kind]) {
        jj_consume_token(84);
        jjtree.openDefiniteNode(ASTDivide.jjtCreate("Divide"));
        UnaryExpression();
      jjtree.closeDefiniteNode(2);
      jjtree.updateCurrentNode(1);
      } else if (jj_mask_23[getToken(1).kind]) {
        jj_consume_token(85);
        jjtree.openDefiniteNode(ASTModulo.jjtCreate("Modulo"));
        UnaryExpression();
      jjtree.closeDefiniteNode(2);
      jjtree.updateCurrentNode(1);
      } else {
        jj_consume_token(-1);
        throw new ParseError();
      }
    }
  }


 final public void UnaryExpression() throws ParseError {
    // A leading kind 81 or 82 is a prefix operator whose operand is another `UnaryExpression`, so
    // repeated signs nest one node per sign.
    if (jj_mask_28[getToken(1).kind]) {
      jj_consume_token(81);
      jjtree.openDefiniteNode(ASTUnaryPlus.jjtCreate("UnaryPlus"));
      UnaryExpression();
    // Prefix operators own exactly one subtree, hence the count 1.
    jjtree.closeDefiniteNode(1);
    jjtree.updateCurrentNode(1);
    } else if (jj_mask_27[getToken(1).kind]) {
      jj_consume_token(82);
      jjtree.openDefiniteNode(ASTUnaryMinus.jjtCreate("UnaryMinus"));
      UnaryExpression();
    jjtree.closeDefiniteNode(1);
    jjtree.updateCurrentNode(1);
    } else if (jj_mask_26[getToken(1).kind]) {
      // `jj_mask_26` lists every other kind that can begin an operand; anything else is a syntax
      // error here.
      UnaryExpressionNotPlusMinus();
    } else {
      jj_consume_token(-1);
      throw new ParseError();
    }
  }


 /**
  * Tries kind 86, then kind 87, then a cast, then a plain postfix operand. The cast test must come
  * before `PostfixExpression` because both can start with kind 88.
  */
 final public void UnaryExpressionNotPlusMinus() throws ParseError {
    if (jj_mask_31[getToken(1).kind]) {
      jj_consume_token(86);
      jjtree.openDefiniteNode(ASTBitwiseNegate.jjtCreate("BitwiseNegate"));
      UnaryExpression();
    jjtree.closeDefiniteNode(1);
    jjtree.updateCurrentNode(1);
    } else if (jj_mask_30[getToken(1).kind]) {
      jj_consume_token(87);
      jjtree.openDefiniteNode(ASTLogicalNegate.jjtCreate("LogicalNegate"));
      UnaryExpression();
    jjtree.closeDefiniteNode(1);
    jjtree.updateCurrentNode(1);
    } else if (jj_2_1(Integer.MAX_VALUE)) {
      CastExpression();
    } else if (jj_mask_29[getToken(1).kind]) {
      PostfixExpression();
    } else {
      jj_consume_token(-1);
      throw new ParseError();
    }
  }


 /*
  * Recognises the start of a cast: "(" PrimitiveType, "(" Name "[" "]",
  * or "(" Name ")" followed by a token that can begin an operand.
  */
 final public void CastLookahead() throws ParseError {
    // Two-token check: kind 88 followed by one of the eight primitive-type kinds.
    if (jj_2_3(2)) {
      jj_consume_token(88);
      PrimitiveType();
    } else if (jj_2_2(Integer.MAX_VALUE)) {
      jj_consume_token(88);
      Name(false);
      jj_consume_token(89);
      jj_consume_token(90);
    } else if (jj_mask_40[getToken(1).kind]) {
      jj_consume_token(88);
      Name(false);
      jj_consume_token(91);
      if (jj_mask_39[getToken(1).kind]) {
        jj_consume_token(86);
      } else if (jj_mask_38[getToken(1).kind]) {
        jj_consume_token(87);
      } else if (jj_mask_37[getToken(1).kind]) {
        jj_consume_token(88);
      } else if (jj_mask_36[getToken(1).kind]) {
        jj_consume_token(IDENTIFIER);
      } else if (jj_mask_35[getToken(1).kind]) {
        jj_consume_token(48);
      } else if (jj_mask_34[getToken(1).kind]) {
        jj_consume_token(45);
      } else if (jj_mask_33[getToken(1).kind]) {
        jj_consume_token(36);
      } else if (jj_mask_32[getToken(1).kind]) {
        Literal();
      } else {
        jj_consume_token(-1);
        throw new ParseError();
      }
    } else {
      jj_consume_token(-1);
      throw new ParseError();
    }
  }


 /**
  * Delegates straight to `PrimaryExpression`; no postfix operators of its own are parsed here.
  */
 final public void PostfixExpression() throws ParseError {
    PrimaryExpression();
  }


 final public void CastExpression() throws ParseError {
    // A primitive type in the cast allows any `UnaryExpression` as the operand, signs included.
    if (jj_2_5(Integer.MAX_VALUE)) {
      jj_consume_token(88);
      Type();
      jj_consume_token(91);
      // The `Typecast` node is opened after `Type()` has pushed its identifier node, so closing
      // with 2 gives it the type first and the operand second.
      jjtree.openDefiniteNode(ASTTypecast.jjtCreate("Typecast"));
      UnaryExpression();
    jjtree.closeDefiniteNode(2);
    jjtree.updateCurrentNode(1);
    } else if (jj_2_4(Integer.MAX_VALUE)) {
      jj_consume_token(88);
      Type();
      jj_consume_token(91);
      jjtree.openDefiniteNode(ASTTypecast.jjtCreate("Typecast"));
      // A named type takes only `UnaryExpressionNotPlusMinus`, so a kind-81 or kind-82 token
      // cannot directly follow the closing token of a named cast.
      UnaryExpressionNotPlusMinus();
    jjtree.closeDefiniteNode(2);
    jjtree.updateCurrentNode(1);
    } else {
      jj_consume_token(-1);
      throw new ParseError();
    }
  }


 /**
  * After the prefix, each kind-89 or `DOT` token adds one suffix, wrapping everything parsed so
  * far. For `x.y[0].z`, `Name` takes `x.y`, then `[0]` builds an `ArrayElement` and `.z` builds a
  * `ClassField` around it.
  */
 final public void PrimaryExpression() throws ParseError {
    PrimaryPrefix();
    label_11:
    while (true) {
      if (jj_mask_41[getToken(1).kind]) {
        ;
      } else {
        break label_11;
      }
    if (jj_mask_43[getToken(1).kind]) {
      jj_consume_token(89);
      Expression();
    // The node is opened after the index expression is built but before the closing kind-90 token
    // is consumed; closing with 2 groups the prefix and the index.
    jjtree.openDefiniteNode(ASTArrayElement.jjtCreate("ArrayElement"));
      jj_consume_token(90);
    jjtree.closeDefiniteNode(2);
    jjtree.updateCurrentNode(1);
    } else if (jj_mask_42[getToken(1).kind]) {
      jj_consume_token(DOT);
      // `ClassField` pairs the object built so far with the identifier node that `Identifier()`
      // pushes next.
      jjtree.openDefiniteNode(ASTClassField.jjtCreate("ClassField"));
      Identifier();
    jjtree.closeDefiniteNode(2);
    jjtree.updateCurrentNode(1);
    } else {
      jj_consume_token(-1);
      throw new ParseError();
    }
    }
  }


 final public void PrimaryPrefix() throws ParseError {
    if (jj_mask_48[getToken(1).kind]) {
      Literal();
    } else if (jj_mask_47[getToken(1).kind]) {
      // `Name(true)` consumes a whole dotted chain as one identifier, so `a.b.c` becomes a single
      // node, not nested `ClassField` nodes.
      Name(true);
    } else if (jj_mask_46[getToken(1).kind]) {
      This();
    } else if (jj_mask_45[getToken(1).kind]) {
      // The kind-45 prefix must be followed by `DOT` and an identifier; it never stands alone as
      // an operand.
      Super();
      jj_consume_token(DOT);
      jjtree.openDefiniteNode(ASTClassField.jjtCreate("ClassField"));
      Identifier();
    jjtree.closeDefiniteNode(2);
    jjtree.updateCurrentNode(1);
    } else if (jj_mask_44[getToken(1).kind]) {
      jj_consume_token(88);
      Expression();
    // `Parenthesis` is opened after the inner expression is built and closed over that one
    // subtree, so the grouping stays visible in the tree.
    jjtree.openDefiniteNode(ASTParenthesis.jjtCreate("Parenthesis"));
      jj_consume_token(91);
    jjtree.closeDefiniteNode(1);
    jjtree.updateCurrentNode(1);
    } else {
      jj_consume_token(-1);
      throw new ParseError();
    }
  }


 /*
  * Parses a primitive or named type with optional "[]" suffixes, pushes an
  * identifier node carrying the type name and returns that name.
  */
 final public String Type() throws ParseError {
    // Holds the type text as it grows; `Name(false)` is used for named types so that only the node
    // pushed at the end of this method appears.
    String result;
    if (jj_mask_50[getToken(1).kind]) {
      result = PrimitiveType();
    } else if (jj_mask_49[getToken(1).kind]) {
      result = Name(false);
    } else {
      jj_consume_token(-1);
      throw new ParseError();
    }
    label_12:
    while (true) {
      // Each kind-89 and kind-90 pair appends "[]" to the text, so `int` followed by two pairs
      // yields the name "int[][]".
      if (jj_mask_51[getToken(1).kind]) {
        ;
      } else {
        break label_12;
      }
      jj_consume_token(89);
      jj_consume_token(90);
        result = result + "[]";
    }
        // Exactly one identifier node is pushed per type, after all suffixes, so callers can close
        // their node over it as one subtree.
        ASTIdentifier node = (ASTIdentifier)ASTIdentifier.jjtCreate("ID");
        node.setName(result);
        jjtree.pushNode(node);
    return result;
  }


 /**
  * Accepts exactly one of the kinds 8, 13, 10, 43, 32, 34, 25 and 19, the same set `jj_3R_16`
  * scans for, and returns the token's text without pushing a node.
  */
 final public String PrimitiveType() throws ParseError {
    Token t;
    if (jj_mask_59[getToken(1).kind]) {
      t = jj_consume_token(8);
    } else if (jj_mask_58[getToken(1).kind]) {
      t = jj_consume_token(13);
    } else if (jj_mask_57[getToken(1).kind]) {
      t = jj_consume_token(10);
    } else if (jj_mask_56[getToken(1).kind]) {
      t = jj_consume_token(43);
    } else if (jj_mask_55[getToken(1).kind]) {
      t = jj_consume_token(32);
    } else if (jj_mask_54[getToken(1).kind]) {
      t = jj_consume_token(34);
    } else if (jj_mask_53[getToken(1).kind]) {
      t = jj_consume_token(25);
    } else if (jj_mask_52[getToken(1).kind]) {
      t = jj_consume_token(19);
    } else {
      jj_consume_token(-1);
      throw new ParseError();
    }
    return t.image;
  }


/*
 * Collects a dotted name and returns it as text; an identifier node is
 * pushed only when createNode is set.
 */
 final public String Name(boolean createNode) throws ParseError {
    Token t1;
    String result;
        // A name always starts with one `IDENTIFIER` token; a missing one makes `jj_consume_token`
        // report and throw.
        t1 = jj_consume_token(IDENTIFIER);
    result = t1.image;
    label_13:
    while (true) {
      // Two-token check that `DOT` is followed by `IDENTIFIER`. A `DOT` followed by anything else
      // is left for the caller instead of failing inside the name.
      if (jj_2_6(2)) {
        ;
      } else {
        break label_13;
      }
      jj_consume_token(DOT);
      t1 = jj_consume_token(IDENTIFIER);
        // Segments are joined with ".", so tokens a, b, c give the text "a.b.c".
        result += "." + t1.image;
    }
    // `Type()` passes false and builds its own node, so the name is pushed at most once.
    if(createNode) {
                   ASTIdentifier node = (ASTIdentifier)ASTIdentifier.jjtCreate("ID");
                   node.setName(result);
                jjtree.pushNode(node);
    }
    return result;
  }


 /**
  * Each literal kind builds an `ASTLiteral` holding a typed value plus the original token text.
  */
 final public void Literal() throws ParseError {
 Token t;
    if (jj_mask_65[getToken(1).kind]) {
      t = jj_consume_token(INTEGER_LITERAL);
    ASTLiteral node = (ASTLiteral)ASTLiteral.jjtCreate("Integer");
    int radix = 10;
    boolean longflag = false;
    Value value=null;
    String stripped = t.image;
        // The long suffix is removed before the radix checks, so "0x1FL" becomes "0x1F" with
        // `longflag` set.
        if (t.image.endsWith("l") || t.image.endsWith("L")) {
          longflag = true;
      stripped = t.image.substring(0, t.image.length()-1);
        }
        // "0x1F" becomes radix 16 with digits "1F", which is 31.
        if (stripped.startsWith("0x") || stripped.startsWith("0X")) {
          radix = 16;
          stripped = stripped.substring (2);
        }
        else if (stripped.startsWith("0") && stripped.length() > 1) {
          radix = 8;
          stripped = stripped.substring(1);
        }
    // A hex or octal literal may use every bit of its type, so "0xFFFFFFFF" is -1; a decimal one
    // beyond the signed range throws NumberFormatException. A minus sign is never part of the
    // image here, because unary minus is parsed as a separate node.
    if (longflag)
      value = new LongValue(radix == 10 ? Long.parseLong(stripped) : Long.parseUnsignedLong(stripped, radix));
    else
      value = new IntValue(radix == 10 ? Integer.parseInt(stripped) : Integer.parseUnsignedInt(stripped, radix));
    // The value and the untouched image are both kept, so the node can still show "0x1F" as
    // written.
    node.initialize(value, t.image);
    jjtree.pushNode(node);
    } else if (jj_mask_64[getToken(1).kind]) {
      t = jj_consume_token(FLOATING_POINT_LITERAL);
    ASTLiteral node = (ASTLiteral)ASTLiteral.jjtCreate("FloatingPoint");
    boolean isDouble = true;
    Value value = null;

    // Starts as the full image and loses one trailing suffix character if present; "2.5f" becomes
    // "2.5", parsed as a float.
    String strval = t.image;
    // Without a suffix the literal is a double, as in Java. Only an f or F suffix gives a
    // FloatValue, so "1.5" and "1.5d" both produce a double.
    if( t.image.endsWith("d") || t.image.endsWith("D") ) {
      isDouble = true;
      strval = t.image.substring(0,t.image.length()-1);
    } else if( t.image.endsWith("f") || t.image.endsWith("F") ) {
      isDouble = false;
      strval = t.image.substring(0, t.image.length()-1);
    }
            if (isDouble)
      value = new DoubleValue((new Double(strval)).doubleValue());
    else
      value = new FloatValue((new Float(strval)).floatValue());
    node.initialize(value, t.image);
        jjtree.pushNode(node);
    } else if (jj_mask_63[getToken(1).kind]) {
      t = jj_consume_token(CHARACTER_LITERAL);
    ASTLiteral node = (ASTLiteral)ASTLiteral.jjtCreate("Character");
    // The image includes the quotes, so index 1 is the first character after the opening quote,
    // and index 2 follows the backslash in an escape.
    if (t.image.charAt(1) == '\\') {
      switch (t.image.charAt(2)) {
      case 'b': node.initialize(new CharValue('\b'), t.image); break;
      case 't': node.initialize(new CharValue('\t'), t.image); break;
      case 'n': node.initialize(new CharValue('\n'), t.image); break;
      case 'f': node.initialize(new CharValue('\f'), t.image); break;
      case 'r': node.initialize(new CharValue('\r'), t.image); break;
      case '\"': node.initialize(new CharValue('\"'), t.image); break;
      case '\'': node.initialize(new CharValue('\''), t.image); break;
      case '\\': node.initialize(new CharValue('\\'), t.image); break;
      default:
        // octal escape up to the closing quote
        String oct_stripped = t.image.substring(2, t.image.indexOf('\'',3));
        char ooct = (char)Integer.parseInt(oct_stripped, 8);
        node.initialize(new CharValue(ooct), t.image);
          break;
      }
    } else {
      // A plain character literal is the single character between the quotes.
      node.initialize(new CharValue(t.image.charAt(1)), t.image);
      }
          jjtree.pushNode(node);
    } else if (jj_mask_62[getToken(1).kind]) {
      t = jj_consume_token(STRING_LITERAL);
    String strval=null;
    // The surrounding quotes are dropped, but text between them is taken as written with no escape
    // processing, so a backslash in the image stays in the value.
    int imglen=t.image.length();
    if (imglen <= 2)        // Image is either empty or ""
      strval="";
    else
      strval = t.image.substring(1,imglen-1);

    ASTLiteral node = (ASTLiteral)ASTLiteral.jjtCreate("String");
    node.initialize(new StringValue(strval), t.image);
        jjtree.pushNode(node);
    } else if (jj_mask_61[getToken(1).kind]) {
      // Kinds 52 and 22 go to `BooleanLiteral`; kind 37 goes to `NullLiteral`.
      BooleanLiteral();
    } else if (jj_mask_60[getToken(1).kind]) {
      NullLiteral();
    } else {
      jj_consume_token(-1);
      throw new ParseError();
    }
  }


 /**
  * Kind 52 yields `BooleanValue(true)` and kind 22 yields `BooleanValue(false)`; both nodes are
  * named "Boolean".
  */
 final public void BooleanLiteral() throws ParseError {
 Token t;
    if (jj_mask_67[getToken(1).kind]) {
      t = jj_consume_token(52);
    ASTLiteral node = (ASTLiteral)ASTLiteral.jjtCreate("Boolean");
    node.initialize(new BooleanValue(true), t.image);
        jjtree.pushNode(node);
    } else if (jj_mask_66[getToken(1).kind]) {
      t = jj_consume_token(22);
    ASTLiteral node = (ASTLiteral)ASTLiteral.jjtCreate("Boolean");
    node.initialize(new BooleanValue(false), t.image);
        jjtree.pushNode(node);
    } else {
      jj_consume_token(-1);
      throw new ParseError();
    }
  }


 /**
  * Called only after `jj_mask_60` has matched kind 37, so the consume here cannot fail.
  */
 final public void NullLiteral() throws ParseError {
 Token t;
    t = jj_consume_token(37);
    ASTLiteral node = (ASTLiteral)ASTLiteral.jjtCreate("Null");
    node.initialize(new NullValue(), t.image);
        jjtree.pushNode(node);
  }


 /**
  * Pushes a single leaf node; callers such as `ClassField` rely on it adding exactly one subtree.
  */
 final public void Identifier() throws ParseError {
    Token t;
    t = jj_consume_token(IDENTIFIER);
    ASTIdentifier node = (ASTIdentifier)ASTIdentifier.jjtCreate("ID");
    node.setName(t.image);
        jjtree.pushNode(node);
  }


 /**
  * Consumes the kind-45 token and records its text as an identifier name, so the tree treats it
  * like any other name.
  */
 final public void Super() throws ParseError {
    Token t;
    t = jj_consume_token(45);
    ASTIdentifier node = (ASTIdentifier)ASTIdentifier.jjtCreate("ID");
    node.setName(t.image);
        jjtree.pushNode(node);
  }


 /**
  * Consumes the kind-48 token and pushes it as an identifier leaf, the same way `Super()` does for
  * kind 45.
  */
 final public void This() throws ParseError {
    Token t;
    t = jj_consume_token(48);
    ASTIdentifier node = (ASTIdentifier)ASTIdentifier.jjtCreate("ID");
    node.setName(t.image);
        jjtree.pushNode(node);
  }

  /**
   * Entry point of a speculative scan. It sets the token budget, starts both scan cursors at the
   * last consumed token and inverts the result, because the `jj_3_*` methods return true on
   * mismatch. Nothing is consumed, but tokens fetched during the scan stay linked into the chain
   * for later use.
   */
  final private boolean jj_2_1(int xla) throws ParseError
  {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    return !jj_3_1();
  }

  final private boolean jj_2_2(int xla) throws ParseError
  {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    return !jj_3_2();
  }

  final private boolean jj_2_3(int xla) throws ParseError
  {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    return !jj_3_3();
  }

  final private boolean jj_2_4(int xla) throws ParseError
  {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    return !jj_3_4();
  }

  final private boolean jj_2_5(int xla) throws ParseError
  {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    return !jj_3_5();
  }

  final private boolean jj_2_6(int xla) throws ParseError
  {
    jj_la = xla; jj_lastpos = jj_scanpos = token;
    return !jj_3_6();
  }

  /**
   * Mismatch (true) only when no cast form in `jj_3R_14` fits.
   */
  final private boolean jj_3_1() throws ParseError
  {
    if (jj_3R_14()) return true;
    // This test recurs after every step of the scans: once `jj_la` reaches zero at the furthest
    // scanned token, the scan stops and counts as a match. With a budget of 2, two matching tokens
    // are enough to succeed.
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Scans kind 88, a dotted name and kind 89; used unbounded from `CastLookahead`.
   */
  final private boolean jj_3_2() throws ParseError
  {
    if (jj_scan_token(88)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    if (jj_3R_15()) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    if (jj_scan_token(89)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Scans kind 88 followed by any primitive-type kind; called with a budget of 2 and also as the
   * first alternative inside `jj_3R_14`.
   */
  final private boolean jj_3_3() throws ParseError
  {
    if (jj_scan_token(88)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    if (jj_3R_16()) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Scans kind 88 followed by a dotted name, for the named-type cast branch.
   */
  final private boolean jj_3_4() throws ParseError
  {
    if (jj_scan_token(88)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    if (jj_3R_15()) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Same token pattern as `jj_3_3`, used for the primitive-type cast branch of `CastExpression`.
   */
  final private boolean jj_3_5() throws ParseError
  {
    if (jj_scan_token(88)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    if (jj_3R_16()) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Scans `DOT` then `IDENTIFIER`; it gates each loop pass in `Name` and in `jj_3R_15`.
   */
  final private boolean jj_3_6() throws ParseError
  {
    if (jj_scan_token(DOT)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    if (jj_scan_token(IDENTIFIER)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Tries three cast shapes in order and rewinds `jj_scanpos` to the saved token before each
   * retry, so every alternative starts from the same place. It fails only when all three fail.
   */
  final private boolean jj_3R_14() throws ParseError
  {
    Token xsp;
    xsp = jj_scanpos;
    if (jj_3_3()) {
    jj_scanpos = xsp;
    if (jj_3R_17()) {
    jj_scanpos = xsp;
    if (jj_3R_18()) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    } else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    } else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Scans a dotted name: one `IDENTIFIER`, then as many `DOT`/`IDENTIFIER` pairs as match.
   */
  final private boolean jj_3R_15() throws ParseError
  {
    if (jj_scan_token(IDENTIFIER)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    while (true) {
      Token xsp = jj_scanpos;
      // A failed pair rewinds the cursor to the last good identifier and ends the name
      // successfully rather than failing the scan.
      if (jj_3_6()) { jj_scanpos = xsp; break; }
      if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    }
    return false;
  }

  /**
   * Matches any one of the eight primitive-type kinds, rewinding between attempts; fails only if
   * none fits.
   */
  final private boolean jj_3R_16() throws ParseError
  {
    Token xsp;
    xsp = jj_scanpos;
    if (jj_3R_19()) {
    jj_scanpos = xsp;
    if (jj_3R_20()) {
    jj_scanpos = xsp;
    if (jj_3R_21()) {
    jj_scanpos = xsp;
    if (jj_3R_22()) {
    jj_scanpos = xsp;
    if (jj_3R_23()) {
    jj_scanpos = xsp;
    if (jj_3R_24()) {
    jj_scanpos = xsp;
    if (jj_3R_25()) {
    jj_scanpos = xsp;
    if (jj_3R_26()) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    } else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    } else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    } else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    } else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    } else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    } else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    } else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Scans kind 88, a dotted name, kind 89 and kind 90, the array-type cast shape.
   */
  final private boolean jj_3R_17() throws ParseError
  {
    if (jj_scan_token(88)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    if (jj_3R_15()) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    if (jj_scan_token(89)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    if (jj_scan_token(90)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Scans kind 88, a dotted name and kind 91, then requires one following token that can begin an
   * operand.
   */
  final private boolean jj_3R_18() throws ParseError
  {
    if (jj_scan_token(88)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    if (jj_3R_15()) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    if (jj_scan_token(91)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    // The alternatives after the closing token are kinds 86, 87, 88, `IDENTIFIER`, 48, 45, 36 or
    // any literal, each retried from the same saved position.
    Token xsp;
    xsp = jj_scanpos;
    if (jj_3R_27()) {
    jj_scanpos = xsp;
    if (jj_3R_28()) {
    jj_scanpos = xsp;
    if (jj_3R_29()) {
    jj_scanpos = xsp;
    if (jj_3R_30()) {
    jj_scanpos = xsp;
    if (jj_3R_31()) {
    jj_scanpos = xsp;
    if (jj_3R_32()) {
    jj_scanpos = xsp;
    if (jj_3R_33()) {
    jj_scanpos = xsp;
    if (jj_3R_34()) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    } else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    } else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    } else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    } else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    } else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    } else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    } else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * `jj_3R_19` to `jj_3R_26` each match a single primitive-type kind, in the same order
   * `PrimitiveType` tests them.
   */
  final private boolean jj_3R_19() throws ParseError
  {
    if (jj_scan_token(8)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_20() throws ParseError
  {
    if (jj_scan_token(13)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_21() throws ParseError
  {
    if (jj_scan_token(10)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_22() throws ParseError
  {
    if (jj_scan_token(43)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_23() throws ParseError
  {
    if (jj_scan_token(32)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_24() throws ParseError
  {
    if (jj_scan_token(34)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_25() throws ParseError
  {
    if (jj_scan_token(25)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_26() throws ParseError
  {
    if (jj_scan_token(19)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * `jj_3R_27` to `jj_3R_33` each match one single-token kind allowed after a named cast.
   */
  final private boolean jj_3R_27() throws ParseError
  {
    if (jj_scan_token(86)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_28() throws ParseError
  {
    if (jj_scan_token(87)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_29() throws ParseError
  {
    if (jj_scan_token(88)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_30() throws ParseError
  {
    if (jj_scan_token(IDENTIFIER)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_31() throws ParseError
  {
    if (jj_scan_token(48)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_32() throws ParseError
  {
    if (jj_scan_token(45)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_33() throws ParseError
  {
    if (jj_scan_token(36)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Any literal is allowed after a named cast; the choice is delegated to `jj_3R_35`.
   */
  final private boolean jj_3R_34() throws ParseError
  {
    if (jj_3R_35()) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Tries the integer, floating-point, character and string kinds, then the boolean pair, then
   * kind 37, rewinding between attempts.
   */
  final private boolean jj_3R_35() throws ParseError
  {
    Token xsp;
    xsp = jj_scanpos;
    if (jj_3R_36()) {
    jj_scanpos = xsp;
    if (jj_3R_37()) {
    jj_scanpos = xsp;
    if (jj_3R_38()) {
    jj_scanpos = xsp;
    if (jj_3R_39()) {
    jj_scanpos = xsp;
    if (jj_3R_40()) {
    jj_scanpos = xsp;
    if (jj_3R_41()) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    } else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    } else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    } else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    } else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    } else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_36() throws ParseError
  {
    if (jj_scan_token(INTEGER_LITERAL)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_37() throws ParseError
  {
    if (jj_scan_token(FLOATING_POINT_LITERAL)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_38() throws ParseError
  {
    if (jj_scan_token(CHARACTER_LITERAL)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_39() throws ParseError
  {
    if (jj_scan_token(STRING_LITERAL)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_40() throws ParseError
  {
    if (jj_3R_42()) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_41() throws ParseError
  {
    if (jj_3R_43()) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Matches kind 52 or kind 22, the two kinds `BooleanLiteral` accepts.
   */
  final private boolean jj_3R_42() throws ParseError
  {
    Token xsp;
    xsp = jj_scanpos;
    if (jj_3R_44()) {
    jj_scanpos = xsp;
    if (jj_3R_45()) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    } else if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Matches kind 37, the kind `NullLiteral` consumes.
   */
  final private boolean jj_3R_43() throws ParseError
  {
    if (jj_scan_token(37)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_44() throws ParseError
  {
    if (jj_scan_token(52)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  final private boolean jj_3R_45() throws ParseError
  {
    if (jj_scan_token(22)) return true;
    if (jj_la == 0 && jj_scanpos == jj_lastpos) return false;
    return false;
  }

  /**
   * Source of new tokens whenever the chain after `token` or `jj_scanpos` runs out.
   */
  public ExpressionParserTokenManager token_source;
  /**
   * Last consumed token; tokens already fetched by peeking or scanning hang off its `next` chain
   * and are reused before new ones are read.
   */
  public Token token;
  /**
   * Cursor of the current speculative scan, moved only by `jj_scan_token` and rewound by the
   * `jj_3R_*` alternatives.
   */
  private Token jj_scanpos;
  /**
   * Furthest token a scan has reached; reaching it again means the next step fetches a new token
   * and spends budget.
   */
  private Token jj_lastpos;
  /**
   * Remaining lookahead budget of the current scan, decremented once per newly reached token.
   */
  private int jj_la;
  /**
   * When true, `getToken` peeks relative to `jj_scanpos` instead of `token`.
   */
  public boolean lookingAhead = false;
  private boolean jj_semLA;
  // Each mask marks the token kinds that select a particular alternative.
  static boolean[] jj_mask_0 = new boolean[96];
  static {
      jj_mask_0[HOOK] = true;
  }
  /**
   * Every mask has 96 slots, so every token kind looked up with `getToken(1).kind` must be below
   * 96.
   */
  static boolean[] jj_mask_1 = new boolean[96];
  static {
      jj_mask_1[67] = true;
  }
  static boolean[] jj_mask_2 = new boolean[96];
  static {
      jj_mask_2[68] = true;
  }
  static boolean[] jj_mask_3 = new boolean[96];
  static {
      jj_mask_3[69] = true;
  }
  static boolean[] jj_mask_4 = new boolean[96];
  static {
      jj_mask_4[70] = true;
  }
  static boolean[] jj_mask_5 = new boolean[96];
  static {
      jj_mask_5[71] = true;
  }
  /**
   * `jj_mask_6` is the union of `jj_mask_7` and `jj_mask_8`. The same pairing of a loop mask with
   * one mask per alternative is used for the relational, shift, additive and multiplicative
   * levels.
   */
  static boolean[] jj_mask_6 = new boolean[96];
  static {
      jj_mask_6[73] = true;
      jj_mask_6[72] = true;
  }
  static boolean[] jj_mask_7 = new boolean[96];
  static {
      jj_mask_7[73] = true;
  }
  static boolean[] jj_mask_8 = new boolean[96];
  static {
      jj_mask_8[72] = true;
  }
  static boolean[] jj_mask_9 = new boolean[96];
  static {
      jj_mask_9[31] = true;
  }
  static boolean[] jj_mask_10 = new boolean[96];
  static {
      jj_mask_10[77] = true;
      jj_mask_10[76] = true;
      jj_mask_10[75] = true;
      jj_mask_10[74] = true;
  }
  static boolean[] jj_mask_11 = new boolean[96];
  static {
      jj_mask_11[77] = true;
  }
  static boolean[] jj_mask_12 = new boolean[96];
  static {
      jj_mask_12[76] = true;
  }
  static boolean[] jj_mask_13 = new boolean[96];
  static {
      jj_mask_13[75] = true;
  }
  static boolean[] jj_mask_14 = new boolean[96];
  static {
      jj_mask_14[74] = true;
  }
  static boolean[] jj_mask_15 = new boolean[96];
  static {
      jj_mask_15[80] = true;
      jj_mask_15[79] = true;
      jj_mask_15[78] = true;
  }
  static boolean[] jj_mask_16 = new boolean[96];
  static {
      jj_mask_16[80] = true;
  }
  static boolean[] jj_mask_17 = new boolean[96];
  static {
      jj_mask_17[79] = true;
  }
  static boolean[] jj_mask_18 = new boolean[96];
  static {
      jj_mask_18[78] = true;
  }
  static boolean[] jj_mask_19 = new boolean[96];
  static {
      jj_mask_19[82] = true;
      jj_mask_19[81] = true;
  }
  static boolean[] jj_mask_20 = new boolean[96];
  static {
      jj_mask_20[82] = true;
  }
  static boolean[] jj_mask_21 = new boolean[96];
  static {
      jj_mask_21[81] = true;
  }
  static boolean[] jj_mask_22 = new boolean[96];
  static {
      jj_mask_22[85] = true;
      jj_mask_22[84] = true;
      jj_mask_22[83] = true;
  }
  static boolean[] jj_mask_23 = new boolean[96];
  static {
      jj_mask_23[85] = true;
  }
  static boolean[] jj_mask_24 = new boolean[96];
  static {
      jj_mask_24[84] = true;
  }
  static boolean[] jj_mask_25 = new boolean[96];
  static {
      jj_mask_25[83] = true;
  }
  /**
   * `jj_mask_26` is `jj_mask_29` plus kinds 86 and 87, because `UnaryExpressionNotPlusMinus` also
   * accepts those two prefixes before falling back to a postfix operand.
   */
  static boolean[] jj_mask_26 = new boolean[96];
  static {
      jj_mask_26[IDENTIFIER] = true;
      jj_mask_26[88] = true;
      jj_mask_26[87] = true;
      jj_mask_26[86] = true;
      jj_mask_26[STRING_LITERAL] = true;
      jj_mask_26[CHARACTER_LITERAL] = true;
      jj_mask_26[FLOATING_POINT_LITERAL] = true;
      jj_mask_26[INTEGER_LITERAL] = true;
      jj_mask_26[52] = true;
      jj_mask_26[48] = true;
      jj_mask_26[45] = true;
      jj_mask_26[37] = true;
      jj_mask_26[22] = true;
  }
  static boolean[] jj_mask_27 = new boolean[96];
  static {
      jj_mask_27[82] = true;
  }
  static boolean[] jj_mask_28 = new boolean[96];
  static {
      jj_mask_28[81] = true;
  }
  static boolean[] jj_mask_29 = new boolean[96];
  static {
      jj_mask_29[IDENTIFIER] = true;
      jj_mask_29[88] = true;
      jj_mask_29[STRING_LITERAL] = true;
      jj_mask_29[CHARACTER_LITERAL] = true;
      jj_mask_29[FLOATING_POINT_LITERAL] = true;
      jj_mask_29[INTEGER_LITERAL] = true;
      jj_mask_29[52] = true;
      jj_mask_29[48] = true;
      jj_mask_29[45] = true;
      jj_mask_29[37] = true;
      jj_mask_29[22] = true;
  }
  static boolean[] jj_mask_30 = new boolean[96];
  static {
      jj_mask_30[87] = true;
  }
  static boolean[] jj_mask_31 = new boolean[96];
  static {
      jj_mask_31[86] = true;
  }
  static boolean[] jj_mask_32 = new boolean[96];
  static {
      jj_mask_32[STRING_LITERAL] = true;
      jj_mask_32[CHARACTER_LITERAL] = true;
      jj_mask_32[FLOATING_POINT_LITERAL] = true;
      jj_mask_32[INTEGER_LITERAL] = true;
      jj_mask_32[52] = true;
      jj_mask_32[37] = true;
      jj_mask_32[22] = true;
  }
  static boolean[] jj_mask_33 = new boolean[96];
  static {
      jj_mask_33[36] = true;
  }
  static boolean[] jj_mask_34 = new boolean[96];
  static {
      jj_mask_34[45] = true;
  }
  static boolean[] jj_mask_35 = new boolean[96];
  static {
      jj_mask_35[48] = true;
  }
  static boolean[] jj_mask_36 = new boolean[96];
  static {
      jj_mask_36[IDENTIFIER] = true;
  }
  static boolean[] jj_mask_37 = new boolean[96];
  static {
      jj_mask_37[88] = true;
  }
  static boolean[] jj_mask_38 = new boolean[96];
  static {
      jj_mask_38[87] = true;
  }
  static boolean[] jj_mask_39 = new boolean[96];
  static {
      jj_mask_39[86] = true;
  }
  /**
   * `jj_mask_40` selects the name-then-kind-91 cast form by its first token only; the earlier
   * branches in `CastLookahead` have already ruled out the other two forms.
   */
  static boolean[] jj_mask_40 = new boolean[96];
  static {
      jj_mask_40[88] = true;
  }
  static boolean[] jj_mask_41 = new boolean[96];
  static {
      jj_mask_41[DOT] = true;
      jj_mask_41[89] = true;
  }
  static boolean[] jj_mask_42 = new boolean[96];
  static {
      jj_mask_42[DOT] = true;
  }
  static boolean[] jj_mask_43 = new boolean[96];
  static {
      jj_mask_43[89] = true;
  }
  static boolean[] jj_mask_44 = new boolean[96];
  static {
      jj_mask_44[88] = true;
  }
  static boolean[] jj_mask_45 = new boolean[96];
  static {
      jj_mask_45[45] = true;
  }
  static boolean[] jj_mask_46 = new boolean[96];
  static {
      jj_mask_46[48] = true;
  }
  static boolean[] jj_mask_47 = new boolean[96];
  static {
      jj_mask_47[IDENTIFIER] = true;
  }
  static boolean[] jj_mask_48 = new boolean[96];
  static {
      jj_mask_48[STRING_LITERAL] = true;
      jj_mask_48[CHARACTER_LITERAL] = true;
      jj_mask_48[FLOATING_POINT_LITERAL] = true;
      jj_mask_48[INTEGER_LITERAL] = true;
      jj_mask_48[52] = true;
      jj_mask_48[37] = true;
      jj_mask_48[22] = true;
  }
  static boolean[] jj_mask_49 = new boolean[96];
  static {
      jj_mask_49[IDENTIFIER] = true;
  }
  static boolean[] jj_mask_50 = new boolean[96];
  static {
      jj_mask_50[43] = true;
      jj_mask_50[34] = true;
      jj_mask_50[32] = true;
      jj_mask_50[25] = true;
      jj_mask_50[19] = true;
      jj_mask_50[13] = true;
      jj_mask_50[10] = true;
      jj_mask_50[8] = true;
  }
  static boolean[] jj_mask_51 = new boolean[96];
  static {
      jj_mask_51[89] = true;
  }
  static boolean[] jj_mask_52 = new boolean[96];
  static {
      jj_mask_52[19] = true;
  }
  static boolean[] jj_mask_53 = new boolean[96];
  static {
      jj_mask_53[25] = true;
  }
  static boolean[] jj_mask_54 = new boolean[96];
  static {
      jj_mask_54[34] = true;
  }
  static boolean[] jj_mask_55 = new boolean[96];
  static {
      jj_mask_55[32] = true;
  }
  static boolean[] jj_mask_56 = new boolean[96];
  static {
      jj_mask_56[43] = true;
  }
  static boolean[] jj_mask_57 = new boolean[96];
  static {
      jj_mask_57[10] = true;
  }
  static boolean[] jj_mask_58 = new boolean[96];
  static {
      jj_mask_58[13] = true;
  }
  static boolean[] jj_mask_59 = new boolean[96];
  static {
      jj_mask_59[8] = true;
  }
  static boolean[] jj_mask_60 = new boolean[96];
  static {
      jj_mask_60[37] = true;
  }
  static boolean[] jj_mask_61 = new boolean[96];
  static {
      jj_mask_61[52] = true;
      jj_mask_61[22] = true;
  }
  static boolean[] jj_mask_62 = new boolean[96];
  static {
      jj_mask_62[STRING_LITERAL] = true;
  }
  static boolean[] jj_mask_63 = new boolean[96];
  static {
      jj_mask_63[CHARACTER_LITERAL] = true;
  }
  static boolean[] jj_mask_64 = new boolean[96];
  static {
      jj_mask_64[FLOATING_POINT_LITERAL] = true;
  }
  static boolean[] jj_mask_65 = new boolean[96];
  static {
      jj_mask_65[INTEGER_LITERAL] = true;
  }
  static boolean[] jj_mask_66 = new boolean[96];
  static {
      jj_mask_66[22] = true;
  }
  static boolean[] jj_mask_67 = new boolean[96];
  static {
      jj_mask_67[52] = true;
  }

  /**
   * Builds a character stream and token manager over the input and starts from an empty `Token`
   * whose `next` is filled on first use.
   */
  public ExpressionParser(InputStream stream) {
    ASCII_CharStream stream_ = new ASCII_CharStream(stream, 1, 1);
    token_source = new ExpressionParserTokenManager(stream_);
    token = new Token();
  }

  /**
   * Points the existing token manager at a new stream and drops the old token chain; tree state is
   * reset separately by `parse()`.
   */
  public void ReInit(InputStream stream)
  {
    ASCII_CharStream stream_ = new ASCII_CharStream(stream, 1, 1);
    token_source.ReInit(stream_);
    token = new Token();
  }

  /**
   * Uses a caller-supplied token manager; the fresh `Token` again acts only as the head of the
   * chain.
   */
  public ExpressionParser(ExpressionParserTokenManager tm) {
    token_source = tm;
    token = new Token();
  }

  /**
   * Swaps in another token manager and restarts the token chain so no token from the previous
   * input is reused.
   */
  public void ReInit(ExpressionParserTokenManager tm)
  {
    token_source = tm;
    token = new Token();
  }

  /**
   * Advances `token` by one, reusing a token already fetched by peeking before reading a new one.
   * It returns the token when its kind matches `kind`.
   */
  final private Token jj_consume_token(int kind) throws ParseError {
    if (token.next != null) token = token.next;
    else token = token.next = token_source.getNextToken();
    if (token.kind == kind) {
      return token;
    }
    // On a mismatch, `token` has already moved past the bad token; the error is printed and
    // `ParseError` is thrown without a message.
    jj_token_error_setup(token, kind);
    throw new ParseError();
  }

  /**
   * Moves the scan cursor one token and returns true on mismatch, the inverse of a normal match
   * test.
   */
  final private boolean jj_scan_token(int kind) throws ParseError
  {
    // Only stepping beyond the furthest token reached so far costs budget and may read a new
    // token; stepping back over a rewound stretch is free.
    if (jj_scanpos == jj_lastpos) {
      jj_la--;
      if (jj_scanpos.next == null) {
        jj_lastpos = jj_scanpos = jj_scanpos.next = token_source.getNextToken();
      } else {
        jj_lastpos = jj_scanpos = jj_scanpos.next;
      }
    } else {
      jj_scanpos = jj_scanpos.next;
    }
    if (jj_scanpos.kind == kind) return false;
    return true;
  }

  /**
   * Advances and returns the next token unconditionally, reusing the chain the same way
   * `jj_consume_token` does but without a kind check.
   */
  final public Token getNextToken() throws ParseError {
    if (token.next != null) token = token.next;
    else token = token.next = token_source.getNextToken();
    return token;
  }

  /**
   * Returns the token `index` steps ahead without consuming it; `getToken(1)` is the next
   * unconsumed token. Tokens fetched here are linked into the chain, so a later consume returns
   * the same objects.
   */
  final public Token getToken(int index) throws ParseError {
    Token t = lookingAhead ? jj_scanpos : token;
    for (int i = 0; i < index; i++) {
      if (t.next != null) t = t.next;
      else t = t.next = token_source.getNextToken();
    }
    return t;
  }

  static final String jj_add_escapes(String str) {
      String retval = "";
      char ch;
      for (int i = 0; i < str.length(); i++) {
        switch (str.charAt(i))
        {
           case '\b':
              retval += "\\b";
              continue;
           case '\t':
              retval += "\\t";
              continue;
           case '\n':
              retval += "\\n";
              continue;
           case '\f':
              retval += "\\f";
              continue;
           case '\r':
              retval += "\\r";
              continue;
           case '\"':
              retval += "\\\"";
              continue;
           case '\'':
              retval += "\\\'";
              continue;
           case '\\':
              retval += "\\\\";
              continue;
           default:
              if ((ch = str.charAt(i)) < 0x20 || ch > 0x7e) {
                 String s = "0000" + Integer.toString(ch, 16);
                 retval += "\\u" + s.substring(s.length() - 4, s.length());
              } else {
                 retval += ch;
              }
              continue;
        }
      }
      return retval;
   }

  /**
   * Builds the message from the bad token's start position and escaped text and prints it to
   * standard output; the caller throws the exception.
   */
  final private void jj_token_error_setup(Token t, int expected)
      throws ParseError {
    int bl = t.beginLine;
    int bc = t.beginColumn;
    // For kind 0 the message shows `tokenImage[0]` from the constants interface instead of the
    // token's own image.
    String error = "Parse error at line " + bl + ", column " + bc + ".  "
        + "Encountered: " +
        jj_add_escapes((t.kind == 0 ? tokenImage[0] : t.image));
    System.out.println(error);
  }

  public final void enable_tracing() {
  }

  public final void disable_tracing() {
  }

}

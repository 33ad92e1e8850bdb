package parser;

/**
 * A function of x parsed from an expression such as "3/(1+x^2)": numbers, x, + - * / ^, unary
 * minus and parentheses. It is kept as a tree, so it can be evaluated and differentiated exactly.
 */
public class Function {
    private final Node root;
    private String text;     // expression being parsed, and the place reached in it
    private int pos;

    /** Node of the tree: op is '#' for a number, 'x', '~' for minus, 'l' for ln, or + - * / ^. */
    private static class Node {
        final char op;
        final double number;
        final Node a, b;

        Node(char op, double number, Node a, Node b) {
            this.op = op;
            this.number = number;
            this.a = a;
            this.b = b;
        }
    }
    // ====================================================== Function constructor
    public Function(String expression) {
        text = expression;
        pos = 0;
        root = sum();
        if ( peek() != 0 ) throw error("end of expression");
    }
    // ====================================================== Function(Node)
    private Function(Node root) {
        this.root = root;
    }
    // ====================================================== value
    public double value(double x) {
        return value(root, x);
    }
    // ====================================================== derivative
    public Function derivative() {
        return new Function(d(root));
    }
    // ====================================================== parsing
    // sum := product (+|- product)*, product := unary (*|/ unary)*,
    // unary := -unary | power, power := atom [^ unary], atom := number | x | (sum)
    private Node sum() {
        Node n = product();
        for ( char c = peek();c == '+' || c == '-';c = peek() ) {
            ++pos;
            n = node(c, n, product());
        }
        return n;
    }

    private Node product() {
        Node n = unary();
        for ( char c = peek();c == '*' || c == '/';c = peek() ) {
            ++pos;
            n = node(c, n, unary());
        }
        return n;
    }

    private Node unary() {
        if ( peek() != '-' ) return power();
        ++pos;
        return node('~', unary(), null);
    }

    private Node power() {
        Node n = atom();
        if ( peek() != '^' ) return n;
        ++pos;
        // The exponent is parsed as a unary, so ^ groups to the right: 2^3^2 = 2^9.
        return node('^', n, unary());
    }

    private Node atom() {
        char c = peek();
        if ( c == 'x' ) {
            ++pos;
            return new Node('x', 0, null, null);
        }
        if ( c == '(' ) {
            ++pos;
            Node n = sum();
            if ( peek() != ')' ) throw error("')'");
            ++pos;
            return n;
        }
        int start = pos;
        while ( pos < text.length() && Character.isDigit(text.charAt(pos)) ) ++pos;
        if ( pos < text.length() && text.charAt(pos) == '.' ) ++pos;
        while ( pos < text.length() && Character.isDigit(text.charAt(pos)) ) ++pos;
        String digits = text.substring(start, pos);
        if ( digits.isEmpty() || digits.equals(".") ) {
            pos = start;
            throw error("a number, x or '('");
        }
        return number(Double.parseDouble(digits));
    }

    /** Next character after spaces, or 0 at the end. */
    private char peek() {
        while ( pos < text.length() && text.charAt(pos) == ' ' ) ++pos;
        return pos < text.length() ? text.charAt(pos) : 0;
    }

    private IllegalArgumentException error(String expected) {
        String found = pos < text.length() ? "'" + text.charAt(pos) + "'" : "the end";
        return new IllegalArgumentException("Expected " + expected + " but found " + found
                                            + " at position " + pos + " of \"" + text + "\"");
    }
    // ====================================================== tree
    private static Node node(char op, Node a, Node b) {
        return new Node(op, 0, a, b);
    }

    private static Node number(double value) {
        return new Node('#', value, null, null);
    }

    private static double value(Node n, double x) {
        switch ( n.op ) {
            case '#': return n.number;
            case 'x': return x;
            case '~': return -value(n.a, x);
            case 'l': return Math.log(value(n.a, x));
            case '+': return value(n.a, x) + value(n.b, x);
            case '-': return value(n.a, x) - value(n.b, x);
            case '*': return value(n.a, x)*value(n.b, x);
            case '/': return value(n.a, x)/value(n.b, x);
            default:  return Math.pow(value(n.a, x), value(n.b, x));
        }
    }

    private static boolean hasX(Node n) {
        return n != null && (n.op == 'x' || hasX(n.a) || hasX(n.b));
    }

    /** Derivative of n with respect to x, by the sum, product, quotient and chain rules. */
    private static Node d(Node n) {
        Node u = n.a, v = n.b;
        switch ( n.op ) {
            case '#': return number(0);
            case 'x': return number(1);
            case '~': return node('~', d(u), null);
            case 'l': return node('/', d(u), u);
            case '+':
            case '-': return node(n.op, d(u), d(v));
            case '*': return node('+', node('*', d(u), v), node('*', u, d(v)));
            case '/': return node('/', node('-', node('*', d(u), v), node('*', u, d(v))),
                                  node('^', v, number(2)));
            default:
                if ( !hasX(v) ) {
                    // power rule: (u^v)' = v u^(v-1) u'
                    return node('*', node('*', v, node('^', u, node('-', v, number(1)))), d(u));
                }
                // (u^v)' = u^v (v' ln u + v u'/u)
                return node('*', n, node('+', node('*', d(v), node('l', u, null)),
                                         node('/', node('*', v, d(u)), u)));
        }
    }
}

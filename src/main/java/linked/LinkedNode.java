package linked;

/** A node of a singly linked stack; MultiTargetController.pushIfAbsent keeps the head. */
public class LinkedNode {
    public LinkedNode next;
}

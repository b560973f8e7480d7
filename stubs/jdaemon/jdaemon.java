/* Stand-in for the debugger front end (jdaemon), the host program that starts the back end
   alratro.alratro_2 and drives it over the comm link: this one reads its requests from standard
   input, one a line, and prints the replies. */
package jdaemon;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * java -cp target/classes jdaemon.jdaemon [-d] VM_OPTIONS: starts the back end as a child process
 * with the same java and class path, as "alratro.alratro_2 PORT -d|-n VM_OPTIONS".
 */
public class jdaemon
{
    /** Each command's request code and the ints sent before the command's own numbers */
    private static final Map<String, int[]> REQUESTS = Map.ofEntries(
        Map.entry("detach", new int[] { 2 }), Map.entry("launch", new int[] { 4 }),
        Map.entry("gprs", new int[] { 5 }), Map.entry("frame", new int[] { 7 }),
        Map.entry("threads", new int[] { 13 }), Map.entry("clear", new int[] { 19 }),
        Map.entry("freeze", new int[] { 22 }), Map.entry("halt", new int[] { 23 }),
        Map.entry("events", new int[] { 25 }), Map.entry("run", new int[] { 26 }),
        Map.entry("break", new int[] { 27 }), Map.entry("step", new int[] { 29 }),
        Map.entry("terminate", new int[] { 30 }), Map.entry("thaw", new int[] { 32 }),
        Map.entry("module", new int[] { 34 }), Map.entry("modules", new int[] { 35 }),
        Map.entry("next", new int[] { 38, 14, 2, 0 }), Map.entry("into", new int[] { 38, 14, 2, 1 }),
        Map.entry("out", new int[] { 38, 14, 2, 2 }), Map.entry("pass", new int[] { 40 }));

    public static void main(String[] args) throws Exception
    {
        boolean debug = args.length > 0 && args[0].equals("-d");
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
            "-cp", System.getProperty("java.class.path"), "alratro.alratro_2", "" + server.getLocalPort(), debug ? "-d" : "-n"));
        command.addAll(Arrays.asList(args).subList(debug ? 1 : 0, args.length));
        Process backEnd = new ProcessBuilder(command).redirectOutput(ProcessBuilder.Redirect.INHERIT)
            .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        Socket link = server.accept();
        DataInputStream in = new DataInputStream(link.getInputStream());
        DataOutputStream out = new DataOutputStream(link.getOutputStream());
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        try
        {
            System.out.println("start-up code " + block(in).readShort());
            for (String line = input.readLine(); line != null; line = input.readLine())
            {
                String[] words = line.trim().split("\\s+");
                if (System.console() == null)
                {
                    System.out.println("> " + line);
                }
                if (!words[0].equals("wait"))
                {
                    byte[] request = request(words, line);
                    if (request == null)
                    {
                        System.out.println("unknown command");
                        continue;
                    }
                    out.writeInt(request.length);
                    out.write(request);
                    out.flush();
                }
                print(words[0], block(in));
                if (words[0].equals("detach") || words[0].equals("terminate"))
                {
                    break;
                }
            }
        }
        catch (IOException e)
        {
            System.out.println("the back end closed the link");
        }
        link.close();
        System.out.println("back end exit code " + backEnd.waitFor());
    }

    /** The request block for a command line, or null */
    private static byte[] request(String[] words, String line) throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream request = new DataOutputStream(bytes);
        int[] head = REQUESTS.get(words[0]);
        int from = 1;
        if (words[0].equals("memory"))
        {
            head = new int[] { 38, words[1].equals("total") ? 16 : 17, 0 };
            from = 2;
        }
        else if (head == null && words[0].matches("-?\\d+"))
        {
            head = new int[0]; // a request by its number, to try others
            from = 0;
        }
        else if (head == null)
        {
            return null;
        }
        for (int value : head)
        {
            request.writeInt(value);
        }
        if (words[0].equals("launch"))
        {
            String main = words[1];
            String rest = String.join(" ", Arrays.asList(words).subList(2, words.length));
            request.writeInt(main.length());
            request.writeInt(rest.length());
            request.writeBytes(main + rest);
        }
        else if (words[0].equals("pass"))
        {
            String text = line.substring(line.indexOf("pass") + 5);
            request.writeInt(text.length());
            request.writeBytes(text);
        }
        else
        {
            for (int i = from; i < words.length; i++)
            {
                request.writeInt(Integer.parseInt(words[i]));
            }
        }
        return bytes.toByteArray();
    }

    private static DataInputStream block(DataInputStream in) throws Exception
    {
        byte[] block = new byte[in.readInt()];
        in.readFully(block);
        return new DataInputStream(new ByteArrayInputStream(block));
    }

    /** Prints a reply: its return code, then events, a module's name, a text or the ints that follow */
    private static void print(String command, DataInputStream reply) throws Exception
    {
        int rc = reply.readInt();
        String text = "rc " + rc;
        if (rc == 0 && command.equals("module"))
        {
            text += ": handle " + reply.readInt() + " " + new String(reply.readAllBytes(), "ISO-8859-1").replace("\0", "");
        }
        else if (command.equals("pass"))
        {
            text += ": " + new String(reply.readAllBytes(), "ISO-8859-1");
        }
        else if (rc == 0 && (command.equals("wait") || command.equals("events")))
        {
            if (command.equals("events"))
            {
                text += ", " + reply.readInt() + " events";
            }
            while (reply.available() > 0)
            {
                text += String.format("%n  event %d: module %d thread %d line %d pc %d extra %d",
                    reply.readInt(), reply.readInt(), reply.readInt(), reply.readInt(), reply.readInt(), reply.readInt());
            }
        }
        else
        {
            text += ":";
            while (reply.available() > 0)
            {
                text += " " + reply.readInt();
            }
        }
        System.out.println(text);
    }
}

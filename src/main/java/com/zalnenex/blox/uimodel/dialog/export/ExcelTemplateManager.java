package com.zalnenex.blox.uimodel.dialog.export;

import com.zalnenex.blox.uimodel.core.DropDownList;
import com.zalnenex.internal.common.peer.AbstractPeer;
import com.zalnenex.net.URLFactory;
import com.zalnenex.server.Server;
import com.zalnenex.util.locale.FileFactory;
import com.zalnenex.util.locale.ResourceFinder;
import com.zalnenex.util.locale.ResourceHandle;
import com.zalnenex.util.xml.ParserFactory;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Locale;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Provides a helper class for managing Excel templates.  The default location for
 * templates is in the repository_home/templates folder.
 */
public class ExcelTemplateManager {
    
    private static final String DEFAULT_TEMPLATE_TAG = "/templates/default";
    private static final String DEFAULT_TEMPLATES_XML = "templates.xml";
    private static final String EXCEL_FILE_EXTENSION = ".xls";
    private static final String EXCEL_TEMPLATE_EXTENSION = ".xlt";
    private static final String TEMPLATES_ROOT = "templates";
    private static final String TAG_DISPLAY_NAME = "displayName";
    private static final String TAG_DEFAULT_FILE = "file";
    
    static final protected String NO_TEMPLATE = "noTemplate";


    protected DropDownList templatesList;

    /**
     * Constructs a new ExcelTemplateManager for the specified list of locales by
     * scanning the Blox Server's "templates" folder.  Folders in this directory
     * can contain the XLT file and optionally, a template.xml file specifying
     * the localized names of the templates and the default template file to
     * use for generated Excel reports.
     *
     * @param templatesList The list to populate with the templates found on the server.
     * @param locales The list of locales to consider when formatting the display names.
     * @throws SAXException
     * @throws IOException
     * @throws TransformerException
     */
    public ExcelTemplateManager(DropDownList templatesList, Locale[] locales)
        throws SAXException, IOException, TransformerException
    {
        this.templatesList = templatesList;
        setupTemplates(locales);
    }
    
    
    /**
     * Populates the templates list with the templates found on the server.
     * 
     * @param locales The list of locales to consider when formatting the display names.
     * @throws SAXException
     * @throws IOException
     * @throws TransformerException
     */
    protected void setupTemplates(Locale[] locales)
        throws SAXException, IOException, TransformerException
    {
        // Locate the templates folder in the repository
        String rootRepositoryPath = getRepositoryRoot();

        // The list ends up empty and disabled when this folder does not exist.
        File templatesRoot = new File(rootRepositoryPath + File.separator + TEMPLATES_ROOT);

        if (templatesRoot.exists())
        {
            // Entries are plain names, resolved against templatesRoot below.
            String[] templateList = getTemplateContainers(templatesRoot);
            for (int i = 0; i < templateList.length; i++)
            {
                File xlt = new File(templatesRoot, templateList[i]);
                // A folder is listed under its template.xml display name and maps to the .xlt file
                // inside it. A loose .xlt file is listed under its own file name.
                if (xlt.isDirectory())
                {
                    String displayName = getTemplateName(xlt, locales);
                    templatesList.add(displayName, new File(xlt, getDefaultExcelFilename(xlt, locales)));
                }
                else if (isExcelTemplate(templateList[i]))
                {
                    templatesList.add(templateList[i], xlt);
                }
            }
        }

        // locales must hold at least one entry, because the first one is passed to the sort
        // comparator.
        templatesList.setSortComparator(new SortAfterFirstItem(locales[0]));
        // getDefaultTemplate returns a display label, so it can be matched against list labels.
        // Anything unmatched selects index 0.
        templatesList.setSelected(indexOfDefaultTemplate(getDefaultTemplate(locales)));
        // Disabled exactly when no template was found.
        templatesList.setDisabled(this.templatesList.size() == 0);
    }
    
    /**
     * Protected so subclasses can supply a different repository root.
     */
    protected String getRepositoryRoot()
    {
        return Server.getServer().getRepositoryRoot();
    }
    
    protected String[] getTemplateContainers(File templatesRoot)
    {
        return templatesRoot.list();
    }
    
    /**
     * Gets the name of the template found in the specified xlt folder.
     * 
     * @param xlt The folder containing the template.
     * @return The name of the template for display purposes.
     * 
     * @throws SAXException
     * @throws IOException
     * @throws TransformerException
     */
    protected String getTemplateName(File xlt, Locale[] locales)
        throws SAXException, IOException, TransformerException
    {
        // If no localized or plain template.xml exists, the folder name serves as the display
        // name.
        File fXML = getFileTemplateXml(xlt, locales); 

        if (!fXML.exists())
        {
            return xlt.getName();
        }

        return getNodeValue(xlt.getName(), fXML, "/template/" +TAG_DISPLAY_NAME);
    }
    
    protected File getFileTemplateXml(File xlt, Locale[] locales)
    {
        FileFactory fFactory = new FileFactory(xlt, "xml");

        try
        {
            // Looks for a "template" xml resource in the folder, trying the given locales.
            ResourceHandle handle = ResourceFinder.mapResource(locales, fFactory, "template");
            if (handle != null)
            {
                return (File)handle.getResource();
            }
        }
        catch(Exception e)
        {
            // Lookup failures are printed and fall through to the plain template.xml path.
            e.printStackTrace();
        }

        return new File(xlt + File.separator + "template.xml");
    }

    /**
     * Gets the name of the excel file for the specified xlt folder by
     * looking in the template.xml file or finding the first xlt file
     * in the folder.
     * 
     * @param xlt The folder containing the template.
     * @return The name of the xlt file.
     * @throws TransformerException
     * @throws IOException
     * @throws SAXException
     */
    public String getDefaultExcelFilename(File xlt, Locale[] locales)
        throws SAXException, IOException, TransformerException
    {
        File fXML = getFileTemplateXml(xlt, locales); 

        if (!fXML.exists())
        {
            // Select the first file that matches the xlt extension
            String[] files = xlt.list(
                new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                        return isExcelTemplate(name);
                    }
                });

            if (files != null && files.length > 0)
            {
                return files[0];
            }

            // An empty name here makes the caller's user object new File(xlt, "").
            return "";
        }

        return getNodeValue(xlt.getName(), fXML, "/template/" +TAG_DEFAULT_FILE); 
    }
    
    private boolean isExcelTemplate(String name)
    {
        // Lowercasing with Locale.ENGLISH keeps ".XLT" matching regardless of the default locale.
        return name.toLowerCase(Locale.ENGLISH).endsWith(EXCEL_TEMPLATE_EXTENSION);
    }
    
    private String getNodeValue(String defaultReturn, File xml, String nodeTag)
        throws SAXException, IOException, TransformerException
    {
        // The XML file is parsed again on every call, with no caching.
        Node node = XPathAPI.selectSingleNode(
                ParserFactory.createDomParser(true, true, true, null).parse(xml),
                nodeTag);

        if (node != null)
        {
            // Only the first child's value is used. An element with no children yields
            // defaultReturn.
            if (node.getFirstChild() != null)
            {
                return node.getFirstChild().getNodeValue();
            }
        }

        return defaultReturn;
    }
    
    protected String getDefaultTemplate(Locale[] locales) throws SAXException, IOException, TransformerException
    {
        File file = new File(getRepositoryRoot() + File.separator + TEMPLATES_ROOT);
        File fXML = new File(file + File.separator + getDefaultTemplatesXml());
        // Only subfolders can be the default, and listFiles order is unspecified.
        File files[] = file.listFiles(new FileFilter() {
            public boolean accept(File f) {
                return f.isDirectory();
            }
        });

        // Set the first file as default
        String fileDefault = (files != null && files.length > 0) ? getFileName(files, 0) : "";
        
        if (!fXML.exists())
        {
            return "".equals(fileDefault) ? fileDefault : getTemplateName(new File(file, fileDefault), locales);
        }
        
        // The tag names a folder. It is converted to that folder's display name so it can match
        // list labels.
        String fileName = getNodeValue(fileDefault, fXML, DEFAULT_TEMPLATE_TAG);
        
        return getTemplateName(new File(file, fileName), locales);
    }

    /**
     * Gets the name of the file at the index specified in the files array.
     * 
     * @param files
     * @param index
     * @return The name of the specified file.
     */
    protected String getFileName(File[] files, int index)
    {
        return files[index].getName();
    }
    
    /**
     * Returns the name of the xml file that specifies a default template for
     * the overall templates directory.
     *  
     * @return The xml file name.
     */
    protected String getDefaultTemplatesXml()
    {
        return DEFAULT_TEMPLATES_XML;
    }
    
    /**
     * Gets the index in the templatesList of the specified default template.
     * 
     * @param defaultTemplate
     * @return The index of the template in the templateList.
     */
    protected int indexOfDefaultTemplate(String defaultTemplate)
    {
        // An empty string and NO_TEMPLATE both fall back to index 0. Label matching ignores case.
        if (!"".equals(defaultTemplate) && !NO_TEMPLATE.equals(defaultTemplate)) 
        {
            for (int i = 0; i < templatesList.size(); i++)
            {
                if (templatesList.get(i).equalsIgnoreCase(defaultTemplate))
                {
                    return i;
                }
            }
        }

        return 0;
    }
    
    /**
     * Converts the xlt file specified in the selected template with the Excel
     * information specified in the data store.  Returns the file URL to the
     * generated Excel file.
     * 
     * @param selectedItem The name of the selected template.
     * @param excelIndex The index used in the generated file name.
     * @param gridComponent The peer containing the data.
     * 
     * @return The URL for downloading the generated Excel file.
     */
    protected String getExcelFileUrl(String selectedItem, int excelIndex, AbstractPeer gridComponent)
    {
        // Declared outside the try so the catch block can report which template was involved.
        String excelName = null;
        String rel = null;
        File excel = null;
        
        try
        {
            // Null when selectedItem is not an exact label. The NPE on the next line is then
            // reported with the item name only.
            excel = (File)getUserObject(selectedItem);

            excelName = createExcelExtension(excel.getName() );

            // The random digits keep repeated exports apart. For example, index 3 and random
            // 0.1234 give temporaryArea + "3.1234.Sales.xls". rel is relative to the repository
            // root and is reused for the URL.
            rel = gridComponent.getDirector().getSession().getTemporaryArea() + excelIndex + '.' + formatRandomValue(Math.random()) +
                  '.' + excelName;

            try (FileOutputStream fos = new FileOutputStream(new File(Server.getServer().getRepositoryRoot() + rel));
                 FileInputStream fis = new FileInputStream(excel))
            {
                // generateExcel reads the template from fis and writes the report to fos. Both
                // streams are closed afterwards, also when it fails.
                gridComponent.generateExcel(fis, fos);
            }

            return URLFactory.getServerURL(rel);
        }
        catch(Exception e)
        {
            if (excel == null)
            {
                IllegalStateException ie = new IllegalStateException('[' + selectedItem + ']');
                ie.initCause(e);
                throw ie;
            }
            // Every failure is rethrown unchecked, carrying the label and the template's absolute
            // path.
            IllegalStateException ie = new IllegalStateException('[' + selectedItem + "] -> [" + excel.getAbsolutePath() + ']');
            ie.initCause(e);
            throw ie;
        }
    }
    
    /**
     * Returns the user object for the specified item.
     * 
     * @param item The name of the templates to find.
     * @return The user object for the specified item or null if it cannot be found.
     */
    protected Object getUserObject(String item)
    {
        for (int i = 0; i < templatesList.size(); i++)
        {
            // Matching here is case-sensitive, unlike indexOfDefaultTemplate.
            if (item.equals(templatesList.get(i)))
            {
                return templatesList.getUserObject(i);
            }
        }
        return null;
    }

    /**
     * Returns the currently selected item from the templatesList.
     * @return The label of the currently selected item. 
     */
    protected String getSelectedItem()
    {
        return templatesList.getLabel(templatesList.getSelected());
    }
    
    /**
     * Returns the currently selected user object from the templatesList.
     * @return The File that corresponds to the currently selected template.
     */
    protected Object getSelectedUserObject()
    {
        return templatesList.getUserObject(templatesList.getSelected());
    }

    protected String createExcelExtension(String fileName)
    {
        String excel = fileName;
        // The name is cut at the first ".xlt" in any case: "Sales.XLT" becomes "Sales.xls" and
        // "a.xlt.bak" becomes "a.xls". A name without ".xlt" just gets ".xls" appended.
        int parseIndex = excel.toLowerCase(Locale.ENGLISH).indexOf(EXCEL_TEMPLATE_EXTENSION);

        if (parseIndex >= 0)
        {
            excel = excel.substring(0, parseIndex);
        }

        return excel + EXCEL_FILE_EXTENSION;
    }

    protected String formatRandomValue(double randomValue)
    {
        // Keeps the digits after the first '.': 0.734 gives "734". Values below 0.001 print in
        // scientific form, so 1.0E-4 gives "0E-4".
        String r = "" + randomValue;
        int i = r.indexOf('.');

        if (i != -1)
        {
            return r.substring(i + 1);
        }

        return r;
    }
    
    /**
     * True when at least one template was found during setup.
     */
    protected boolean enabledList()
	{
		return !this.templatesList.isDisabled();
	}

}
